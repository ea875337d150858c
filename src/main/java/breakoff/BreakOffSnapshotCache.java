/*
 * Records the match score and both panels' saved states under each tick, and on a rollback writes
 * one stored snapshot back into the match and both panels. setMatch must run before any snapshot
 * is taken or restored.
 */
package breakoff;

import app.game.scene2.DualPanelScene;
import rollback.TickListener;
import shooting.PlayersScore;

/**
 * Caches the scores and both boards per tick and puts them back on a rollback.
 */
public final class BreakOffSnapshotCache extends TickListener {
    private final DualPanelScene board;
    private BreakOffMatch match;

    public BreakOffSnapshotCache(DualPanelScene board) {
        super("BREAK_OFF");
        this.board = board;
    }

    /**
     * Requires setMatch to have run first.
     */
    @Override
    protected Object createSnapshot(long tick) {
        BackupData snapshot = new BackupData(new PlayersScore(match.getScore()),
                board.getTopPanel().saveState(), board.getBottomPanel().saveState());
        // The tick goes into both the map and the tick list, because restoreSnapshot resolves the
        // tick from the list and then reads the snapshot from the map.
        snapshots.put(tick, snapshot);
        ticks.add(tick);
        return snapshot;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long tick) {
        // The snapshot is read under the tick findTick returns, and the result reports that tick.
        long resolved = findTick(ticks, tick);
        BackupData snapshot = (BackupData) snapshots.get(resolved);
        match.restoreScore(new PlayersScore(snapshot.getScore()));
        board.getTopPanel().restoreState(snapshot.getTopBoard());
        board.getBottomPanel().restoreState(snapshot.getBottomBoard());
        return new CacheResult(resolved, snapshot);
    }

    public void setMatch(BreakOffMatch match) {
        this.match = match;
    }
}
