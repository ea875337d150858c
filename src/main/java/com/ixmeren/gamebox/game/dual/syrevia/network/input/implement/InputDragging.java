/*
 * SyreVia input with action code 1 that carries a touch point as two shorts. Only tick, player and
 * puck are set by the constructor; touchX and touchY are public fields that the sender assigns
 * afterwards, and they stay 0 until then.
 */
package com.ixmeren.gamebox.game.dual.syrevia.network.input.implement;

import com.ixmeren.gamebox.game.dual.syrevia.network.input.SyreViaInput;

import java.util.Objects;

public final class InputDragging extends SyreViaInput {
    private static final long serialVersionUID = -509888079517776188L;

    /**
     * Stored as short, so a coordinate must fit in -32768 to 32767; a wider int wraps when cast.
     */
    public short touchX;
    public short touchY;

    public InputDragging(long tick, byte player, byte puck) {
        super(tick, player, puck, (byte) 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputDragging)) return false;
        if (!super.equals(o)) return false;
        InputDragging that = (InputDragging) o;
        return touchX == that.touchX &&
                touchY == that.touchY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), touchX, touchY);
    }

    @Override
    public String toString() {
        return "InputDragging{" +
                "player=" + player +
                ", puck=" + puck +
                ", touchX=" + touchX +
                ", touchY=" + touchY +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
