/*
 * A turn input with action code 6 that passes the turn on, carrying who moves next and where the
 * striker stands. It has the same three fields as InputChangeTurn but no scores, and its equals
 * checks instanceof InputSkipTurn, so it never equals an InputChangeTurn.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import java.util.Objects;

public class InputSkipTurn extends RalsatraInput {
    private static final long serialVersionUID = 3606970090516351769L;

    /**
     * The constructor leaves these at 0 for the sender to fill in, and changing any of them after
     * the input has been hashed changes its hashCode.
     */
    public byte nextTurn;
    public short strikerPositionX;
    public short strikerPositionY;

    public InputSkipTurn(long tick, byte player, short turnId) {
        super(tick, player, (byte) 6, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputSkipTurn)) return false;
        if (!super.equals(o)) return false;
        InputSkipTurn that = (InputSkipTurn) o;
        return nextTurn == that.nextTurn &&
                strikerPositionX == that.strikerPositionX &&
                strikerPositionY == that.strikerPositionY;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), nextTurn, strikerPositionX, strikerPositionY);
    }

    @Override
    public String toString() {
        return "InputSkipTurn{" +
                "nextTurn=" + nextTurn +
                ", strikerPositionX=" + strikerPositionX +
                ", strikerPositionY=" + strikerPositionY +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
