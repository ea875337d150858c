package app.loading;

/**
 * One score box of the single-game end-of-match popup: a caption (best, target or score) and its
 * value.
 */
public class ScoreSlot {

    public final String name;
    public final int score;

    public ScoreSlot(String name, int score) {
        this.name = name;
        this.score = score;
    }
}
