/*
 * Saves and restores memory-game state for tick-based rollback: createSnapshot stores the tile
 * states and a score copy under a tick id, and restoreSnapshot takes the tick chosen by findTick
 * and writes tiles and scores back. setGameLogic must be called before either, since both
 * dereference gameLogic.
 */
package memory.state;

import rollback.TickListener;
import card.CardData;
import com.ixmeren.gamebox.game.dual.memory.logic.GameLogic;
import shooting.PlayersScore;
import tiles.TileBoardScene;

import java.util.List;

public final class MemorySnapshotCache extends TickListener {
    private GameLogic gameLogic;
    private final TileBoardScene memoryGame;

    public MemorySnapshotCache(TileBoardScene memoryGame) {
        super("DUAL_MEMORY");
        this.memoryGame = memoryGame;
    }

    @Override
    protected Object createSnapshot(long tickId) {
        // A fresh PlayersScore is built from the two values so later score changes do not alter
        // the stored snapshot.
        PlayersScore score = new PlayersScore(gameLogic.getScore().player1, gameLogic.getScore().player2);
        BackupData stateBackup = new BackupData(memoryGame.getTileStates(), score);

        snapshots.put(tickId, stateBackup);
        ticks.add(tickId);

        return stateBackup;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long tickId) {
        // Pending picks are dropped before the tiles are rewritten, so no pick from before the
        // restore carries over.
        gameLogic.clearPicks();

        long closestTickId = findTick(ticks, tickId);
        BackupData stateBackup = (BackupData) snapshots.get(closestTickId);
        List<CardData> cards = stateBackup.getCards();
        PlayersScore playersScore = stateBackup.getScores();

        memoryGame.restoreTiles(cards);
        gameLogic.syncScore(playersScore);

        return new CacheResult(closestTickId, stateBackup);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
