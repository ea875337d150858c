/*
 * Immutable record of one saved moment: a RoundScore, a RoundHistoryPanel.HistoryData and an int
 * step count, set once by the constructor and read back through getters.
 */
package app.backup3;

import app.hud.RoundHistoryPanel;

import shooting.RoundScore;

class BackupData {
    private final RoundScore roundScore;
    private final RoundHistoryPanel.HistoryData historyData;
    private final int steps;

    /**
     * References are stored as given and nothing is copied, so a caller that wants an independent
     * snapshot must pass copies.
     */
    public BackupData(final RoundScore roundScore, final RoundHistoryPanel.HistoryData historyData, final int steps) {
        this.roundScore = roundScore;
        this.historyData = historyData;
        this.steps = steps;
    }

    public RoundHistoryPanel.HistoryData getHistoryData() {
        return this.historyData;
    }

    public RoundScore getRoundScore() {
        return this.roundScore;
    }

    public int getSteps() {
        return this.steps;
    }

    @Override
    public String toString() {
        return "BackupData{roundScore=" + this.roundScore + ", historyData=" + this.historyData + ", steps=" + this.steps + '}';
    }
}
