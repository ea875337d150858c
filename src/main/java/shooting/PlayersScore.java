/*
 * Mutable pair of integer player scores; reset zeroes both, and the copy constructor delegates to
 * the two-value constructor.
 */
package shooting;

public class PlayersScore {
    public int player1, player2;

    public PlayersScore(int player1, int player2) {
        this.player1 = player1;
        this.player2 = player2;
    }

    public void reset() {
        player1 = 0;
        player2 = 0;
    }

    @Override
    public String toString() {
        return "PlayersScore{" +
            "player1=" + player1 +
            ", player2=" + player2 +
            '}';
    }

    public PlayersScore(PlayersScore other) {
        this(other.player1, other.player2);
    }
}
