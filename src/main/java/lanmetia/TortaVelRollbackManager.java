/*
 * Saves and restores the match's round score and history view per tick for rollback.
 * createSnapshot stores a new RoundScore built from the game state plus a fresh HistoryData filled
 * from the current view, keyed by tick. restoreSnapshot finds the stored tick matching the request
 * and hands both values back to the game. setGame must be called before either method.
 */
package lanmetia;

import app.hud.RoundHistoryPanel.HistoryData;

import tortavel.TortaVelMatch;
import rollback.TickListener;
import shooting.RoundScore;

public final class TortaVelRollbackManager extends TickListener {

    private TortaVelMatch game;

    public TortaVelRollbackManager() {
        super("QUICK_MATH");
    }

    @Override
    protected Object createSnapshot(long currentTick) {
        // game state
        final RoundScore rs = new RoundScore(game.getState());
        final HistoryData viewHistoryData = game.getViewState();
        final HistoryData newHistoryData = new HistoryData((byte) 5);
        // With no view state yet, the snapshot keeps the freshly built HistoryData, with none of
        // the four values copied into it.
        if (viewHistoryData != null) {
            newHistoryData.setRoundBlue(viewHistoryData.getRoundBlue());
            newHistoryData.setRoundRed(viewHistoryData.getRoundRed());
            newHistoryData.setBlueHistories(viewHistoryData.getBlueHistories());
            newHistoryData.setRedHistories(viewHistoryData.getRedHistories());
        }
        final TortaVelBackup backup = new TortaVelBackup(rs, newHistoryData);
        snapshots.put(currentTick, backup);
        ticks.add(currentTick);
        return backup;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected TickListener.CacheResult restoreSnapshot(long frameId) {
        // rollback and apply
        final long matchedFrameId = findTick(ticks, frameId);
        final TortaVelBackup backup = (TortaVelBackup) snapshots.get(matchedFrameId);
        game.restoreState(backup.getRoundScore());
        game.setViewListener(backup.getHistoryData());
        return new CacheResult(matchedFrameId, backup);
    }

    public void setGame(TortaVelMatch game) {
        this.game = game;
    }
}
