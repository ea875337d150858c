/*
 * TortaVel input with action code 1 that reports a player's chosen answer for a given round. The
 * constructor fills only tick and player, so round and answer are assigned afterwards and stay 0
 * until then.
 */
package com.ixmeren.gamebox.game.dual.tortavel.network.input.implement;

import com.ixmeren.gamebox.game.dual.tortavel.network.input.TortaVelInput;

import java.util.Objects;

public final class InputAnswer extends TortaVelInput {
    private static final long serialVersionUID = -6848066739678969101L;

    public byte round;
    /**
     * This is an int, unlike the byte round, so the answer is not limited to the byte range of
     * -128 to 127.
     */
    public int answer;

    public InputAnswer(long tick, byte player) {
        super(tick, player, (byte) 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputAnswer)) return false;
        if (!super.equals(o)) return false;
        InputAnswer that = (InputAnswer) o;
        return round == that.round &&
                answer == that.answer;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), round, answer);
    }

    @Override
    public String toString() {
        return "InputAnswer{" +
                "player=" + player +
                ", round=" + round +
                ", answer=" + answer +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
