/*
 * Input with action code 3 carrying a type byte that is set after construction. equals adds type
 * to MileVanInput's checks. Its instanceof test means it never equals an input of another
 * subclass, even one with the same player.
 */
package com.ixmeren.gamebox.game.dual.milevan.network.input.implement;

import com.ixmeren.gamebox.game.dual.milevan.network.input.MileVanInput;

import java.util.Objects;

public final class InputChangeFruit extends MileVanInput {

    private static final long serialVersionUID = -6935159835068457913L;

    /**
     * Stays 0 until the caller assigns it.
     */
    public byte type;

    public InputChangeFruit(long tick, byte player) {
        super(tick, player, (byte) 3);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof InputChangeFruit)) return false;
        if (!super.equals(o)) return false;
        InputChangeFruit that = (InputChangeFruit) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), type);
    }

    @Override
    public String toString() {

        return "InputChangeFruit{" +
                "player=" + player +
                ", type=" + type +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
