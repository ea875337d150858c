package app.backup3;

import app.pulling.battle.PullingBattleController;

import app.stage.BoardStage;

import app.hud.RoundHistoryPanel;

import shooting.RoundScore;

import rollback.TickListener;

/**
 * Records pulling-battle state under "PULLING". setSource must be called before any entry is
 * created or restored, since source is used without a null check.
 */
public final class BackupPullCache extends TickListener {
    private PullingBattleController source;
    private final BoardStage host;

    public BackupPullCache(final BoardStage host) {
        super("PULLING");
        this.host = host;
    }

    @Override
    protected Object createSnapshot(final long delay) {
        final RoundScore roundScore = new RoundScore(this.source.getScoreState());
        final int steps = this.host.getLevel();
        final RoundHistoryPanel.HistoryData historyData = this.source.getHudState();
        // copy of the current history, so later changes do not alter the backup
        final RoundHistoryPanel.HistoryData copy = new RoundHistoryPanel.HistoryData((byte) 3);
        // A null history still yields an empty HistoryData built with 3, never a null entry.
        if (historyData != null) {
            copy.setRoundBlue(historyData.getRoundBlue());
            copy.setRoundRed(historyData.getRoundRed());
            copy.setBlueHistories(historyData.getBlueHistories());
            copy.setRedHistories(historyData.getRedHistories());
        }
        final BackupData value = new BackupData(roundScore, copy, steps);
        // Each entry goes into both snapshots and ticks, and clearSnapshots empties both together.
        this.snapshots.put(Long.valueOf(delay), value);
        this.ticks.add(Long.valueOf(delay));
        return value;
    }

    @Override
    protected void clearSnapshots() {
        this.ticks.clear();
        this.snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long key) {
        // The requested key is first mapped through findTick to a stored key. The result reports
        // that resolved key, not the one asked for.
        key = this.findTick(this.ticks, key);
        final BackupData data = (BackupData)this.snapshots.get(key);
        // Restore order is score, then history, then tile selection.
        this.source.setScore(data.getRoundScore());
        this.source.setHistory(data.getHistoryData());
        this.host.selectTile(data.getSteps());
        return new CacheResult(key, data);
    }

    public void setSource(final PullingBattleController source) {
        this.source = source;
    }
}
