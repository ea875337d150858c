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
    protected Object createBackup(long tickId) {
        // Copies both scores into a new PlayersScore so later score changes in gameLogic cannot
        // alter this backup.
        var playerScore = new PlayersScore(gameLogic.getPlayersScore().player1, gameLogic.getPlayersScore().player2);
        var backup = new BackupData(model.getMarkers(), playerScore);
        backups.put(tickId, backup);
        tickIds.add(tickId);
        return backup;
    }

    @Override
    protected void clearBackups() {
        tickIds.clear();
        backups.clear();
    }

    @Override
    protected TickListener.CacheResult restoreBackup(long tickId) {
        // Restores the nearest stored tick rather than the exact one. The returned result reports
        // the tick actually used.
        var id = findNearestTick(tickIds, tickId);
        var backup = (BackupData) backups.get(id);
        var makersData = backup.getMakersData();
        var playerScore = backup.getPlayersScore();
        model.setMarkers(makersData);
        gameLogic.setPlayersScore(playerScore);
        return new TickListener.CacheResult(id, backup);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
