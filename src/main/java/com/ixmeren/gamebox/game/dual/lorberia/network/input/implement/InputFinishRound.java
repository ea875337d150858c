/*
 * Action 2 input reporting a finished LorbeRia round. It holds the round number, the winner and
 * both scores as public bytes that start at 0 and are assigned after construction. Equality and
 * hash cover all four along with the inherited fields.
 */
package com.ixmeren.gamebox.game.dual.lorberia.network.input.implement;

import com.ixmeren.gamebox.game.dual.lorberia.network.input.LorbeRiaInput;

import java.util.Objects;

public final class InputFinishRound extends LorbeRiaInput {
    private static final long serialVersionUID = -8573099818008354994L;

    /**
     * Bytes, so values above 127 wrap to negative numbers.
     */
    public byte round;
    public byte winner;
    public byte player1Score;
    public byte player2Score;

    public InputFinishRound(long tick, byte player) {
        super(tick, player, (byte) 2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof InputFinishRound))
            return false;
        if (!super.equals(obj))
            return false;
        InputFinishRound other = (InputFinishRound) obj;
        // Every round field must match, along with the player, tick and action checked by
        // super.equals.
        return round == other.round &&
                winner == other.winner &&
                player1Score == other.player1Score &&
                player2Score == other.player2Score;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal inputs hash alike.
        return Objects.hash(super.hashCode(), round, winner, player1Score, player2Score);
    }

    @Override
    public String toString() {
        return "InputFinishRound{" +
                "player=" + player +
                ", round=" + round +
                ", winner=" + winner +
                ", player1Score=" + player1Score +
                ", player2Score=" + player2Score +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
