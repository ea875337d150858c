/*
 * A turn input with action code 2 that carries an aim as a degrees value and a length, both
 * shorts; equals and hashCode add these two fields to the parent's comparison.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputAim extends RalsatraInput {
    private static final long serialVersionUID = -1170841649594940970L;

    /**
     * Both fields default to 0 and are plain public shorts, so callers fill them after
     * construction; they can only hold whole numbers from -32768 to 32767.
     */
    public short degrees;
    public short length;

    public InputAim(long tick, byte player, short turnId) {
        super(tick, player, (byte) 2, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputAim)) return false;
        if (!super.equals(o)) return false;
        InputAim inputAim = (InputAim) o;
        return degrees == inputAim.degrees &&
                length == inputAim.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), degrees, length);
    }

    @Override
    public String toString() {
        return "InputAim{" +
                "degrees=" + degrees +
                ", length=" + length +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
