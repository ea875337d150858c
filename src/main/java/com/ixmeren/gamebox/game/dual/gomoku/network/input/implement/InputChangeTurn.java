/*
 * Action 2 input built by GomokuController after every applied move. It carries who moved, who
 * plays next, the cell, both running scores and whether the move ended the round. All fields are
 * public and assigned after construction.
 */
package com.ixmeren.gamebox.game.dual.gomoku.network.input.implement;

import com.ixmeren.gamebox.game.dual.gomoku.network.input.GomokuInput;

import java.util.Objects;

public class InputChangeTurn extends GomokuInput {
    private static final long serialVersionUID = 8508574060737461746L;

    /**
     * Set to 1 for AI moves, or to the mark's player for human moves.
     */
    public byte actor;
    public byte nextTurn;

    public byte row;
    public byte col;

    /**
     * Copies of the controller's scores at the time this turn was sent, not increments.
     */
    public byte player1Score;
    public byte player2Score;

    /**
     * True after a win or draw, when endMatch is already scheduled. False while play continues.
     */
    public boolean finalTurn;

    public InputChangeTurn(long tick, byte player, short turnId) {
        // Action code 2 is not handled by GomokuController.handleInput, which processes only
        // action 1.
        super(tick, player, (byte) 2, turnId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof InputChangeTurn))
            return false;
        if (!super.equals(obj))
            return false;
        InputChangeTurn other = (InputChangeTurn) obj;
        // Equality requires every turn field as well as GomokuInput's player and the base fields.
        return actor == other.actor && nextTurn == other.nextTurn &&
                row == other.row && col == other.col &&
                player1Score == other.player1Score &&
                player2Score == other.player2Score &&
                finalTurn == other.finalTurn;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal turns hash alike.
        return Objects.hash(super.hashCode(), actor, nextTurn, row, col, player1Score, player2Score, finalTurn);
    }

    @Override
    public String toString() {
        return "InputChangeTurn{" +
                "actor=" + actor +
                ", nextTurn=" + nextTurn +
                ", row=" + row +
                ", col=" + col +
                ", player1Score=" + player1Score +
                ", player2Score=" + player2Score +
                ", finalTurn=" + finalTurn +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
