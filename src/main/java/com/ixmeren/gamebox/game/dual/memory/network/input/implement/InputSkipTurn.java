/*
 * Records a skipped turn as a type-3 input, holding who plays next and the two card ids. These are
 * public fields left at 0 until assigned after construction.
 */
package com.ixmeren.gamebox.game.dual.memory.network.input.implement;

import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;

import java.util.Objects;

public class InputSkipTurn extends MemoryInput {

    private static final long serialVersionUID = -5041894827263167588L;
    public byte               nextTurn;
    public byte               cardId1;
    public byte               cardId2;

    public InputSkipTurn(long tick, byte player, short action) {
        super(tick, player, (byte) 3, action);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof InputSkipTurn))
            return false;
        if (!super.equals(o))
            return false;
        InputSkipTurn that = (InputSkipTurn) o;
        // Unlike InputChangeTurn, no scores, match flag or end flag are compared here; equality
        // and the hash depend only on the parent, player, nextTurn and both card ids.
        return nextTurn == that.nextTurn && cardId1 == that.cardId1 && cardId2 == that.cardId2;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), nextTurn, cardId1, cardId2);
    }

    @Override
    public String toString() {
        return "InputSkipTurn{" + "nextTurn=" + nextTurn + ", cardId1=" + cardId1 + ", cardId2=" + cardId2 + ", player="
                + player + ", turnId=" + turnId + ", tick=" + tick + ", action=" + action + "}";
    }

}
