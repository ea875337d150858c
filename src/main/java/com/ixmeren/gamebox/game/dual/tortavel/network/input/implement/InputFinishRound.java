/*
 * TortaVel input with action code 3 that closes a round and can carry the next question in the
 * same message. It holds the winner, the round, an actor and an answer, both scores and a
 * continued flag, followed by the next question text with its correct answer and two fake answers.
 * The constructor sets only tick and player. Every other field is public and keeps its default
 * value (0, false or null) until the sender fills it.
 */
package com.ixmeren.gamebox.game.dual.tortavel.network.input.implement;

import com.ixmeren.gamebox.game.dual.tortavel.network.input.TortaVelInput;

import java.util.Objects;

public final class InputFinishRound extends TortaVelInput {
    private static final long serialVersionUID = 4404116786364698513L;

    public byte winner;
    public byte round;
    public byte actor;
    public int answer;
    public byte player1Score;
    public byte player2Score;
    /**
     * Equality compares continued and the four next fields whatever the flag's value, so two
     * messages with continued set to false still differ if their next fields differ.
     */
    public boolean continued;
    public String nextQuestion;
    public int nextAnswer;
    public int nextFakeAnswer1;
    public int nextFakeAnswer2;

    public InputFinishRound(long tick, byte player) {
        super(tick, player, (byte) 3);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputFinishRound)) return false;
        if (!super.equals(o)) return false;
        InputFinishRound that = (InputFinishRound) o;
        // nextQuestion is compared last through Objects.equals, so a null on either side is
        // handled.
        return winner == that.winner &&
                round == that.round &&
                actor == that.actor &&
                answer == that.answer &&
                player1Score == that.player1Score &&
                player2Score == that.player2Score &&
                continued == that.continued &&
                nextAnswer == that.nextAnswer &&
                nextFakeAnswer1 == that.nextFakeAnswer1 &&
                nextFakeAnswer2 == that.nextFakeAnswer2 &&
                Objects.equals(nextQuestion, that.nextQuestion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), winner, round, actor, answer, player1Score, player2Score, continued,
                nextQuestion, nextAnswer, nextFakeAnswer1, nextFakeAnswer2);
    }

    @Override
    public String toString() {
        return "InputFinishRound{" +
                "player=" + player +
                ", winner=" + winner +
                ", round=" + round +
                ", actor=" + actor +
                ", answer=" + answer +
                ", player1Score=" + player1Score +
                ", player2Score=" + player2Score +
                ", continued=" + continued +
                ", nextQuestion='" + nextQuestion + '\'' +
                ", nextAnswer=" + nextAnswer +
                ", nextFakeAnswer1=" + nextFakeAnswer1 +
                ", nextFakeAnswer2=" + nextFakeAnswer2 +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
