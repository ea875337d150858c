/*
 * Mutable round number and two per-player scores stored as bytes, so each holds -128 to 127; reset
 * zeroes all three.
 */
package shooting;

public class RoundScore {
    public byte round, player1, player2;

    public RoundScore(RoundScore other) {
        round = other.round;
        player1 = other.player1;
        player2 = other.player2;
    }

    public RoundScore() {

    }

    public void reset() {
        round = 0;
        player1 = 0;
        player2 = 0;
    }

    @Override
    public String toString() {
        return "RoundScore{" +
            "round=" + round +
            ", player1=" + player1 +
            ", player2=" + player2 +
            '}';
    }
}
