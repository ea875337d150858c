/*
 * Carries the result of a turn change in the memory game as a type-2 input: the two card ids,
 * whether they matched, both scores, who acts and moves next, and whether the game ends. The
 * constructor fixes only tick, player and action, so every added field stays 0 or false until
 * assigned afterwards.
 */
package com.ixmeren.gamebox.game.dual.memory.network.input.implement;

import com.ixmeren.gamebox.game.dual.memory.network.input.MemoryInput;

import java.util.Objects;

public class InputChangeTurn extends MemoryInput {

    private static final long serialVersionUID = 7367407915242170906L;
    public byte               actor;
    public byte               nextTurn;
    public byte               cardId1;
    public byte               cardId2;
    public boolean            correct;
    public byte               player1Score;
    public byte               player2Score;
    public boolean            finalTurn;

    public InputChangeTurn(long tick, byte player, short action) {
        super(tick, player, (byte) 2, action);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof InputChangeTurn))
            return false;
        if (!super.equals(o))
            return false;
        InputChangeTurn that = (InputChangeTurn) o;
        // Equality needs the parent's check plus every field added here, so two turn changes that
        // differ only in a score or a card id are unequal. hashCode mixes the same values, which
        // keeps equal inputs hashing alike.
        return actor == that.actor && nextTurn == that.nextTurn && cardId1 == that.cardId1
                && cardId2 == that.cardId2 && correct == that.correct && player1Score == that.player1Score
                && player2Score == that.player2Score && finalTurn == that.finalTurn;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), actor, nextTurn, cardId1, cardId2, correct, player1Score, player2Score,
                finalTurn);
    }

    @Override
    public String toString() {
        return "InputChangeTurn{" + "actor=" + actor + ", nextTurn=" + nextTurn + ", cardId1=" + cardId1 + ", cardId2="
                + cardId2 + ", correct=" + correct + ", player1Score=" + player1Score + ", player2Score=" + player2Score
                + ", finalTurn=" + finalTurn + ", player=" + player + ", turnId=" + turnId + ", tick=" + tick
                + ", action=" + action + "}";
    }

}
