/*
 * Records a single card pick as a type-1 input. cardId is public and is not set by the
 * constructor, so it reads 0 until assigned.
 */
package com.ixmeren.gamebox.game.dual.memory.network.input.implement;

import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;

import java.util.Objects;

public class InputPick extends MemoryInput {

    private static final long serialVersionUID = 5669311001308642479L;
    public byte               cardId;

    public InputPick(long tick, byte player, short action) {
        super(tick, player, (byte) 1, action);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof InputPick))
            return false;
        if (!super.equals(o))
            return false;
        InputPick inputPick = (InputPick) o;
        // Two picks are equal only when the parent's fields, the player and the card all match;
        // hashCode combines the same values, so it agrees with equals.
        return cardId == inputPick.cardId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cardId);
    }

    @Override
    public String toString() {
        return "InputPick{" + "cardId=" + cardId + ", player=" + player + ", turnId=" + turnId + ", tick=" + tick
                + ", action=" + action + "}";
    }

}
