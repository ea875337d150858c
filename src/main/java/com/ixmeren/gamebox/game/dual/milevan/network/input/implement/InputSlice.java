/*
 * Input with action code 2 carrying round and type bytes that the caller fills after construction.
 * equals and hashCode extend MileVanInput's with both fields, so the same type in a different
 * round compares unequal.
 */
package com.ixmeren.gamebox.game.dual.milevan.network.input.implement;

import com.ixmeren.gamebox.game.dual.milevan.network.input.MileVanInput;

import java.util.Objects;

public final class InputSlice extends MileVanInput {

    private static final long serialVersionUID = 6737494114840921143L;

    public byte round;
    public byte type;

    /**
     * Round and type stay 0 until assigned.
     */
    public InputSlice(long tick, byte player) {
        super(tick, player, (byte) 2);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof InputSlice)) return false;
        if (!super.equals(o)) return false;
        InputSlice that = (InputSlice) o;
        return round == that.round && type == that.type;
    }

    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), round, type);
    }

    @Override
    public String toString() {

        return "InputSlice{" +
                "player=" + player +
                ", round=" + round +
                ", type=" + type +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
