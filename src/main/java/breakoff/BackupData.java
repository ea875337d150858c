/*
 * Holds the three references exactly as given and returns them from the getters. The score is not
 * copied here, so BreakOffSnapshotCache copies it before storing and again before restoring.
 */
package breakoff;

import app.game3.GameBoard;
import shooting.PlayersScore;

/**
 * Scores and both boards' state stored in a {@code BreakOffSnapshotCache} entry.
 */
class BackupData {
    private final PlayersScore score;
    private final GameBoard.BackupData topBoard;
    private final GameBoard.BackupData bottomBoard;

    public BackupData(PlayersScore score, GameBoard.BackupData topBoard, GameBoard.BackupData bottomBoard) {
        this.score = score;
        this.topBoard = topBoard;
        this.bottomBoard = bottomBoard;
    }

    public PlayersScore getScore() {
        return score;
    }

    public GameBoard.BackupData getTopBoard() {
        return topBoard;
    }

    public GameBoard.BackupData getBottomBoard() {
        return bottomBoard;
    }

    @Override
    public String toString() {
        // Builds the text from each part's own toString, for logging.
        return "BackupData{" +
                "score=" + score +
                ", topBoard=" + topBoard +
                ", bottomBoard=" + bottomBoard +
                '}';
    }
}
