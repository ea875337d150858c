/*
 * A turn input with action code 4 that carries the striker's final position as two shorts; equals
 * and hashCode add both coordinates to the parent's comparison.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputFinishAdjust extends RalsatraInput {
    private static final long serialVersionUID = -8534575513725763123L;

    /**
     * Both coordinates default to 0 and are filled in by the sender after construction. Shorts
     * hold only whole numbers from -32768 to 32767, so a fractional position has to be converted
     * to a whole number to fit.
     */
    public short strikerPositionX;
    public short strikerPositionY;

    public InputFinishAdjust(long tick, byte player, short turnId) {
        super(tick, player, (byte) 4, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputFinishAdjust)) return false;
        if (!super.equals(o)) return false;
        InputFinishAdjust that = (InputFinishAdjust) o;
        return strikerPositionX == that.strikerPositionX &&
                strikerPositionY == that.strikerPositionY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), strikerPositionX, strikerPositionY);
    }

    @Override
    public String toString() {
        return "InputFinishAdjust{" +
                "strikerPositionX=" + strikerPositionX +
                ", strikerPositionY=" + strikerPositionY +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
