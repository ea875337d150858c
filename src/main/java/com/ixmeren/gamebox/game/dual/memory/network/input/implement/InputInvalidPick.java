/*
 * Marks a rejected card pick as a type-4 input with no data of its own, keeping MemoryInput's
 * equals and hashCode; its toString also prints the inherited turnId.
 */
package com.ixmeren.gamebox.game.dual.memory.network.input.implement;

import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;

public class InputInvalidPick extends MemoryInput {

    private static final long serialVersionUID = 2102179631445238861L;

    public InputInvalidPick(long tick, byte player, short action) {
        super(tick, player, (byte) 4, action);
    }

    @Override
    public String toString() {
        return "InputInvalidPick{" + "player=" + player + ", turnId=" + turnId + ", tick=" + tick + ", action=" + action
                + "}";
    }

}
