/*
 * Immutable pair of a captured board (LevelData) and a score snapshot, set once in the constructor
 * and only read back through getters; toString prints both fields.
 */
package app.backup2;

import app.stage2.LevelData;
import shooting.PlayersScore;

class BackupData {

    private final LevelData boardInfo;
    private final PlayersScore playersScore;

    public BackupData(LevelData boardInfo, PlayersScore playersScore) {
        this.boardInfo = boardInfo;
        this.playersScore = playersScore;
    }

    public LevelData getBoardInfo() {
        return boardInfo;
    }

    public PlayersScore getPlayersScore() {
        return playersScore;
    }

    @Override
    public String toString() {
        return "BackupData{" + "boardInfo=" + boardInfo + ", playersScore=" + playersScore + '}';
    }
}
