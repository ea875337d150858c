/*
 * Holds one tick's state for ArenaSnapshotCache: the RoundScore, the round-history data and the
 * blue and red striker ObjectInfo. createSnapshot builds it and restoreSnapshot reads it back
 * field by field.
 */
package game.backup;

import com.nordebex.client.game.physics.ObjectInfo;

import app.hud.RoundHistoryPanel;
import shooting.RoundScore;

/**
 * Immutable HUD and arena state stored in an {@code ArenaSnapshotCache} entry.
 */
class BackupData {
    private final RoundScore roundScore;
    private final RoundHistoryPanel.HistoryData historyData;
    private final ObjectInfo blueInfo;
    private final ObjectInfo redInfo;

    /**
     * Stores the four references as given, with no null checks; the objects themselves are not
     * copied here.
     */
    public BackupData(RoundScore roundScore, RoundHistoryPanel.HistoryData historyData, ObjectInfo blueInfo, ObjectInfo redInfo) {
        this.roundScore = roundScore;
        this.historyData = historyData;
        this.blueInfo = blueInfo;
        this.redInfo = redInfo;
    }

    public ObjectInfo getBlueInfo() {
        return blueInfo;
    }

    public RoundHistoryPanel.HistoryData getHistoryData() {
        return historyData;
    }

    public ObjectInfo getRedInfo() {
        return redInfo;
    }

    public RoundScore getRoundScore() {
        return roundScore;
    }

    @Override
    public String toString() {
        // Each field is rendered through string concatenation, so a null field prints as null
        // rather than failing.
        return "BackupData{" +
                "roundScore=" + roundScore +
                ", historyData=" + historyData +
                ", blueInfo=" + blueInfo +
                ", redInfo=" + redInfo +
                '}';
    }
}
