/*
 * Pairs a list of board markers with a score for one tick. GomokuBackupCache stores it per tick
 * and reads both fields back on restore. It keeps the references it is given as they are, without
 * copying them.
 */
package gomoku.cache;

import java.util.List;

import shooting.PlayersScore;

import gomoku.board.MarkerData;

class BackupData {
    private final List<MarkerData> makersData;
    private final PlayersScore playersScore;

    public BackupData(List<MarkerData> makersData, PlayersScore playersScore) {
        this.makersData = makersData;
        this.playersScore = playersScore;
    }

    public List<MarkerData> getMakersData() {
        return makersData;
    }

    public PlayersScore getPlayersScore() {
        return playersScore;
    }

    @Override
    public String toString() {
        return "BackupData{" +
            "makersData=" + makersData +
            ", playersScore=" + playersScore +
            '}';
    }
}
