/*
 * TortaVel input with action code 2 that carries a new question text, its correct answer and two
 * fake answers, matching the four parameters of Board.showQuestion. Only tick and player are set
 * in the constructor; the other fields are public and are assigned afterwards.
 */
package com.ixmeren.gamebox.game.dual.tortavel.network.input.implement;

import com.ixmeren.gamebox.game.dual.tortavel.network.input.TortaVelInput;

import java.util.Objects;

public final class InputChangeQuestion extends TortaVelInput {
    private static final long serialVersionUID = 3391647304976535051L;

    /**
     * This can be null until it is assigned; equals and hashCode use Objects.equals and
     * Objects.hash, which accept null.
     */
    public String question;
    public int answer;
    public int fakeAnswer1;
    public int fakeAnswer2;

    public InputChangeQuestion(long tick, byte player) {
        super(tick, player, (byte) 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputChangeQuestion)) return false;
        if (!super.equals(o)) return false;
        InputChangeQuestion that = (InputChangeQuestion) o;
        // The ints are compared first, and the string comparison comes last.
        return answer == that.answer &&
                fakeAnswer1 == that.fakeAnswer1 &&
                fakeAnswer2 == that.fakeAnswer2 &&
                Objects.equals(question, that.question);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), question, answer, fakeAnswer1, fakeAnswer2);
    }

    @Override
    public String toString() {
        return "InputChangeQuestion{" +
                "player=" + player +
                ", question='" + question + '\'' +
                ", answer=" + answer +
                ", fakeAnswer1=" + fakeAnswer1 +
                ", fakeAnswer2=" + fakeAnswer2 +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
