/*
 * A turn input that carries one touch x value and is sent with action code 1; equals and hashCode
 * add that value to RalsatraInput's comparison.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputAdjust extends RalsatraInput {
    private static final long serialVersionUID = 3689173067819116323L;

    /**
     * The constructor does not set this, so it stays 0 until assigned. Because equals and hashCode
     * read it, assign it before the input is put in a hash-based collection.
     */
    public short touchX;

    public InputAdjust(long tick, byte player, short turnId) {
        super(tick, player, (byte) 1, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputAdjust)) return false;
        if (!super.equals(o)) return false;
        InputAdjust that = (InputAdjust) o;
        return touchX == that.touchX;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), touchX);
    }

    @Override
    public String toString() {
        return "InputAdjust{" +
                "touchX=" + touchX +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
