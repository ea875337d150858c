/*
 * Keeps per-tick gomoku state for rollback. createSnapshot stores the board pieces and a new
 * PlayersScore holding both players' scores under tickId, and appends tickId to ticks.
 * restoreSnapshot looks up a stored tick through findTick and writes its board and score back into
 * the scene and the logic. setGameLogic must be called before either method, because both read
 * gameLogic.
 */
package gomoku.cache;

import com.ixmeren.gamebox.game.dual.gomoku.logic.GameLogic;

import shooting.PlayersScore;

import app.game.gomoku.GomokuGameScene;

import rollback.TickListener;

public final class GomokuBackupCache extends TickListener {
    private final GomokuGameScene model;
    private GameLogic gameLogic;

    public GomokuBackupCache(GomokuGameScene model) {
        super("GOMOKU");
        this.model = model;
    }

    @Override
    protected Object createSnapshot(long tickId) {
        var playerScore = new PlayersScore(gameLogic.getScore().player1, gameLogic.getScore().player2);
        var backup = new BackupData(model.getBoardPieces(), playerScore);
        snapshots.put(tickId, backup);
        ticks.add(tickId);
        return backup;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected TickListener.CacheResult restoreSnapshot(long tickId) {
        // The id that findTick returns, not tickId, is used for the lookup and reported in the
        // result.
        var id = findTick(ticks, tickId);
        var backup = (BackupData) snapshots.get(id);
        var makersData = backup.getMakersData();
        var playerScore = backup.getPlayersScore();
        model.setBoardState(makersData);
        gameLogic.setScore(playerScore);
        return new TickListener.CacheResult(id, backup);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
