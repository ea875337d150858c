/*
 * Base for the memory game's turn-based inputs, adding the acting player byte to the tick, type
 * and action passed to the parent. Equality and hashing extend the parent's with player, so two
 * inputs that differ only in player are unequal and usually hash apart.
 */
package com.ixmeren.gamebox.game.dual.memory.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

public abstract class MemoryInput extends AbstractTurnBasedInput {

    private static final long serialVersionUID = 5310065955635420235L;
    public byte               player;

    public MemoryInput(long tick, byte player, byte type, short action) {
        super(tick, type, action);
        this.player = player;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MemoryInput))
            return false;
        if (!super.equals(o))
            return false;
        MemoryInput that = (MemoryInput) o;
        return player == that.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }

}
