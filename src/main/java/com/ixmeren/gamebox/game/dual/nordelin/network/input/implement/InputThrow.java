/*
 * Defines the input with action code 1, which carries only the throwing player and the tick. It
 * adds no fields and keeps NordeLinInput's equals and hashCode.
 */
package com.ixmeren.gamebox.game.dual.nordelin.network.input.implement;

import com.ixmeren.gamebox.game.dual.nordelin.network.input.NordeLinInput;

public final class InputThrow extends NordeLinInput {

    private static final long serialVersionUID = -7190277510867767945L;

    public InputThrow(long tick, byte player) {
        super(tick, player, (byte) 1);
    }

    @Override
    public String toString() {
        return "InputThrow{" +
                "player=" + player +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
