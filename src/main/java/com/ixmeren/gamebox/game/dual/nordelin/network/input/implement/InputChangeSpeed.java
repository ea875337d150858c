/*
 * Defines the input with action code 2, which carries a new kunai speed for one player. Its
 * equality and hashing extend the base checks with that speed.
 */
package com.ixmeren.gamebox.game.dual.nordelin.network.input.implement;

import com.ixmeren.gamebox.game.dual.nordelin.network.input.NordeLinInput;

import java.util.Objects;

public final class InputChangeSpeed extends NordeLinInput {

    private static final long serialVersionUID = 5086340402321364456L;
    /**
     * Tốc độ của kunai
     */
    public byte speed;

    public InputChangeSpeed(long tick, byte player) {
        // The action code 2 is what tells this input apart from InputThrow, which passes 1.
        super(tick, player, (byte) 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputChangeSpeed)) return false;
        if (!super.equals(o)) return false;
        InputChangeSpeed that = (InputChangeSpeed) o;
        // speed stays 0 until the caller sets it after construction. Because hashCode includes
        // speed, it has to be set before the input goes into a hash-based collection.
        return speed == that.speed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), speed);
    }

    @Override
    public String toString() {
        return "InputChangeSpeed{" +
                "player=" + player +
                ", speed=" + speed +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
