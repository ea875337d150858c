/*
 * Pulling battle input with action code 2 that reports a finished round: the round number, the
 * winner and both players' scores. The constructor sets only tick and player, so the caller fills
 * the four public fields afterwards, and they stay 0 until then.
 */
package com.ixmeren.gamebox.game.dual.pullingbattle.network.input.implement;

import com.ixmeren.gamebox.game.dual.pullingbattle.network.input.PullingBattleInput;

import java.util.Objects;

public final class InputFinishRound extends PullingBattleInput {
    private static final long serialVersionUID = -5281216341815176038L;

    public byte round;
    public byte winner;
    public byte player1Score;
    public byte player2Score;

    public InputFinishRound(long tick, byte player) {
        super(tick, player, (byte) 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputFinishRound)) return false;
        // The player and AbstractInput parts are checked through PullingBattleInput.equals before
        // the round fields are compared.
        if (!super.equals(o)) return false;
        InputFinishRound that = (InputFinishRound) o;
        return round == that.round &&
                winner == that.winner &&
                player1Score == that.player1Score &&
                player2Score == that.player2Score;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), round, winner, player1Score, player2Score);
    }

    @Override
    public String toString() {
        // Lists the player first, then this class's fields, then the inherited tick and action.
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
