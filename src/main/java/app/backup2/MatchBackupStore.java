/*
 * Snapshot store for a Match3Game, driven through TickListener. createSnapshot copies the game's
 * scores and captured board into a BackupData under a tick key, and restoreSnapshot loads one back
 * into the game. Both paths use the game reference that setGame supplies.
 */
package app.backup2;

import app.match3.Match3Game;
import app.stage2.LevelData;
import rollback.TickListener;
import shooting.PlayersScore;

public final class MatchBackupStore extends TickListener {

    private Match3Game game;

    public MatchBackupStore() {
        super("MATCH_3");
    }

    /**
     * setGame must be called first, because game is used without a null check. Each entry goes
     * into both snapshots and ticks.
     */
    @Override
    protected Object createSnapshot(long key) {
        PlayersScore playersScore = new PlayersScore(game.getScores());
        BackupData backupData = new BackupData(game.captureBoard(), playersScore);
        snapshots.put(key, backupData);
        ticks.add(key);
        return backupData;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long key) {
        // Effects are stopped before the board is reloaded. The key is resolved with findTick, and
        // that resolved key, not the requested one, is used for the lookup and returned in the
        // CacheResult.
        game.stopEffects();
        long resolvedKey = findTick(ticks, key);
        BackupData backupData = (BackupData) snapshots.get(resolvedKey);
        LevelData boardInfo = backupData.getBoardInfo();
        PlayersScore playersScore = backupData.getPlayersScore();
        game.loadLevelData(boardInfo);
        game.setScores(playersScore);
        return new CacheResult(resolvedKey, backupData);
    }

    public void setGame(Match3Game game) {
        this.game = game;
    }

}
