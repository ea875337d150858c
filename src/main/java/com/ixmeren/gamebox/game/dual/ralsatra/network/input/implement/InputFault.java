/*
 * A turn input with action code 7 that carries the next turn, a striker position and a list of
 * ReturnPuck entries. Equality compares the lists with Objects.equals, so element order matters
 * and two null lists count as equal.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

import game.puck.ReturnPuck;

import java.util.List;
import java.util.Objects;

public class InputFault extends RalsatraInput {
    private static final long serialVersionUID = -3879134173909888686L;

    public byte nextTurn;
    public short strikerPositionX;
    public short strikerPositionY;
    /**
     * Starts null because the constructor leaves it unset; equals, hashCode and toString all
     * accept null here. Objects.hash uses the list's own hash, so changing the list's contents
     * later changes the input's hashCode.
     */
    public List<ReturnPuck> returnPucks;

    public InputFault(long tick, byte player, short turnId) {
        super(tick, player, (byte) 7, turnId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputFault)) return false;
        if (!super.equals(o)) return false;
        InputFault that = (InputFault) o;
        return nextTurn == that.nextTurn &&
                strikerPositionX == that.strikerPositionX &&
                strikerPositionY == that.strikerPositionY &&
                Objects.equals(returnPucks, that.returnPucks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), nextTurn, strikerPositionX, strikerPositionY, returnPucks);
    }

    @Override
    public String toString() {
        return "InputFault{" +
                "nextTurn=" + nextTurn +
                ", strikerPositionX=" + strikerPositionX +
                ", strikerPositionY=" + strikerPositionY +
                ", returnPucks=" + returnPucks +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
