package kunai2;

import app.hud.RoundHistoryPanel;

import java.util.List;

import kunai.KunaiData;

import shooting.RoundScore;

/**
 * Snapshot of one tick, stored in the NordeLin snapshots. The fields are final, and the kunai list
 * is kept as passed, not copied.
 */
class BackupData {

    private final RoundScore roundScore;
    private final RoundHistoryPanel.HistoryData historyData;
    private final List<KunaiData> kunaisData;
    private final float woodRotation;
    /**
     * This single value restores both the kunai board and the wood in NordeLin.restoreSnapshot().
     */
    private final byte rotationSpeed;

    public BackupData(
            RoundScore score,
            RoundHistoryPanel.HistoryData historyData,
            List<KunaiData> kunaisData,
            float woodRotation,
            byte rotationSpeed) {
        this.roundScore = score;
        this.historyData = historyData;
        this.kunaisData = kunaisData;
        this.woodRotation = woodRotation;
        this.rotationSpeed = rotationSpeed;
    }

    public RoundHistoryPanel.HistoryData getHistory() {
        return historyData;
    }

    public List<KunaiData> getKunais() {
        return kunaisData;
    }

    public byte getRotationSpeed() {
        return rotationSpeed;
    }

    public RoundScore getRoundScore() {
        return roundScore;
    }

    public float getWoodRotation() {
        return woodRotation;
    }

    @Override
    public String toString() {
        return "BackupData{" + "roundScore=" + roundScore + ", historyData=" + historyData + ", kunaisData=" + kunaisData + ", woodRotation=" + woodRotation + ", rotationSpeed=" + rotationSpeed + '}';
    }
}
