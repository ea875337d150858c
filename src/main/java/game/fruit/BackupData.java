package game.fruit;

import app.hud.RoundHistoryPanel.HistoryData;

import shooting.RoundScore;

/**
 * Immutable holder for one snapshot of round state: the score object, the history data and the
 * fruit type byte, all set once in the constructor. MileVanCache creates these and reads them back
 * on restore; toString prints all three fields.
 */
class BackupData {

    private final byte fruitType;

    private final HistoryData historyData;

    private final RoundScore roundScore;

    public BackupData(RoundScore roundScore,
                      HistoryData historyData,
                      byte fruitType) {
        this.roundScore = roundScore;
        this.historyData = historyData;
        this.fruitType = fruitType;
    }

    public byte getFruitType() {
        return fruitType;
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
                ", fruitType=" + fruitType +
                '}';
    }

}
