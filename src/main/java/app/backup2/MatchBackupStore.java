package app.backup2;

import app.match3.Match3Game;
import app.stage2.LevelData;
import backup.TickListener;
import shooting.PlayersScore;

public final class MatchBackupStore extends TickListener {

    private Match3Game game;

    public MatchBackupStore() {
        super("MATCH_3");
    }

    /**
     * setGame must be called first, because game is used without a null check. Each entry goes
     * into both entries and keys.
     */
    @Override
    protected Object createEntry(long key) {
        PlayersScore playersScore = new PlayersScore(game.getScores());
        BackupData backupData = new BackupData(game.captureBoard(), playersScore);
        entries.put(key, backupData);
        keys.add(key);
        return backupData;
    }

    @Override
    protected void clearEntries() {
        keys.clear();
        entries.clear();
    }

    @Override
    protected CacheResult restoreEntry(long key) {
        // Effects stop before the board and scores are overwritten.
        game.stopEffects();
        // The entry is read under the resolved key, which may differ from the requested one and is
        // the key returned.
        long resolvedKey = resolveKey(keys, key);
        BackupData backupData = (BackupData) entries.get(resolvedKey);
        LevelData boardInfo = backupData.getBoardInfo();
        PlayersScore playersScore = backupData.getPlayersScore();
        game.restoreBoard(boardInfo);
        game.restoreScores(playersScore);
        return new CacheResult(resolvedKey, backupData);
    }

    public void setGame(Match3Game game) {
        this.game = game;
    }

}
