/*
 * A turn input with action code 5 that carries who moves next, a striker position and both
 * players' scores. Each of these five fields is used in equals, hashCode and toString on top of
 * what RalsatraInput compares, so two inputs match only when all of them agree.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputChangeTurn extends RalsatraInput {
    private static final long serialVersionUID = 8100047369227911126L;

    /**
     * The constructor sets none of these five fields, so they start at 0 and the sender assigns
     * them. The scores are bytes, so a value above 127 wraps to a negative number.
     */
    public byte nextTurn;
    public short strikerPositionX;
    public short strikerPositionY;
    public byte player1Score;
    public byte player2Score;

    public InputChangeTurn(long tick, byte player, short turnId) {
        super(tick, player, (byte) 5, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputChangeTurn)) return false;
        if (!super.equals(o)) return false;
        InputChangeTurn that = (InputChangeTurn) o;
        return nextTurn == that.nextTurn &&
                strikerPositionX == that.strikerPositionX &&
                strikerPositionY == that.strikerPositionY &&
                player1Score == that.player1Score &&
                player2Score == that.player2Score;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), nextTurn, strikerPositionX, strikerPositionY, player1Score, player2Score);
    }

    @Override
    public String toString() {
        return "InputChangeTurn{" +
                "nextTurn=" + nextTurn +
                ", strikerPositionX=" + strikerPositionX +
                ", strikerPositionY=" + strikerPositionY +
                ", player1Score=" + player1Score +
                ", player2Score=" + player2Score +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
