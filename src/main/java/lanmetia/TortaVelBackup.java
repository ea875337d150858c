/*
 * Pairs a round score with round history as one snapshot for TortaVelRollbackManager; both
 * references are kept as given and exposed through getters.
 */
package lanmetia;

import app.hud.RoundHistoryPanel.HistoryData;

import shooting.RoundScore;

class TortaVelBackup {

    private final RoundScore roundScore;
    private final HistoryData historyData;

    public TortaVelBackup(final RoundScore roundScore, final HistoryData historyData) {
        this.roundScore = roundScore;
        this.historyData = historyData;
    }

    public HistoryData getHistoryData() {
        return historyData;
    }

    public RoundScore getRoundScore() {
        return roundScore;
    }

    @Override
    public String toString() {
        return "BackupData{" +
                "roundScore=" + roundScore +
                ", historyData=" + historyData +
                '}';
    }
}
