/*
 * Holds one rollback snapshot of a soccer match: the round score, the round history, per-team
 * object states and the ball state. SoccerRollback builds one per tick and reads it back when
 * restoring. Fields are set once, and the lists are kept as the references passed in.
 */
package app.soccer.rollback;

import app.hud.RoundHistoryPanel;
import com.nordebex.client.game.physics.ObjectInfo;
import java.util.List;
import shooting.RoundScore;

class SoccerBackupData {
    private final RoundScore roundScore;
    private final RoundHistoryPanel.HistoryData historyData;
    private final List<ObjectInfo> team1Objects;
    private final List<ObjectInfo> team2Objects;
    private final ObjectInfo ballInfo;

    /**
     * Team lists must keep the order of the members they came from, because restoring matches
     * entries to members by index.
     */
    public SoccerBackupData(RoundScore roundScore, RoundHistoryPanel.HistoryData historyData,
                            List<ObjectInfo> team1Objects, List<ObjectInfo> team2Objects,
                            ObjectInfo ballInfo) {
        this.roundScore = roundScore;
        this.historyData = historyData;
        this.team1Objects = team1Objects;
        this.team2Objects = team2Objects;
        this.ballInfo = ballInfo;
    }

    public RoundHistoryPanel.HistoryData getHistoryData() {
        return historyData;
    }

    public ObjectInfo getBallInfo() {
        return ballInfo;
    }

    public List<ObjectInfo> getTeam1Objects() {
        return team1Objects;
    }

    public List<ObjectInfo> getTeam2Objects() {
        return team2Objects;
    }

    public RoundScore getRoundScore() {
        return roundScore;
    }

    @Override
    public String toString() {
        return "BackupData{" +
                "roundScore=" + roundScore +
                ", historyData=" + historyData +
                ", objectsInfoTeam1=" + team1Objects +
                ", objectsInfoTeam2=" + team2Objects +
                ", objectInfoBall=" + ballInfo +
                '}';
    }
}
