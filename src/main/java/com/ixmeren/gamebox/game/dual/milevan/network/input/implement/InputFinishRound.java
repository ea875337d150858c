/*
 * Input with action code 4 that carries a round's outcome: winner, round number, type, both
 * players' scores and a continued flag. All of these are public fields filled after construction.
 * equals and hashCode cover every one of them on top of MileVanInput's checks, and toString prints
 * them along with the inherited fields.
 */
package com.ixmeren.gamebox.game.dual.milevan.network.input.implement;

import com.ixmeren.gamebox.game.dual.milevan.network.input.MileVanInput;

import java.util.Objects;

public final class InputFinishRound extends MileVanInput {

    private static final long serialVersionUID = -4305775126770495560L;

    public byte winner;
    public byte round;
    public byte type;
    public byte player1Score;
    public byte player2Score;
    /**
     * False until set; it takes part in equality like the other fields.
     */
    public boolean continued;

    public InputFinishRound(long tick, byte player) {
        super(tick, player, (byte) 4);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof InputFinishRound)) return false;
        if (!super.equals(o)) return false;
        InputFinishRound that = (InputFinishRound) o;
        // Two finish-round inputs match only when all six result fields agree and the parent's
        // checks pass.
        return winner == that.winner && round == that.round && type == that.type && player1Score == that.player1Score && player2Score == that.player2Score && continued == that.continued;
    }

    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), winner, round, type, player1Score, player2Score, continued);
    }

    @Override
    public String toString() {

        return "InputFinishRound{" +
                "player=" + player +
                ", winner=" + winner +
                ", round=" + round +
                ", type=" + type +
                ", player1Score=" + player1Score +
                ", player2Score=" + player2Score +
                ", continued=" + continued +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
