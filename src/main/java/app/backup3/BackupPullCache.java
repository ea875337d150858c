package app.backup3;

import app.pulling.battle.PullingBattleController;

import app.stage.BoardStage;

import app.hud.RoundHistoryPanel;

import shooting.RoundScore;

import snapshot.TickListener;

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
    protected Object createEntry(final long delay) {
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
        // Each entry goes into both entries and keys, and clearEntries empties both together.
        this.entries.put(Long.valueOf(delay), value);
        this.keys.add(Long.valueOf(delay));
        return value;
    }

    @Override
    protected void clearEntries() {
        this.keys.clear();
        this.entries.clear();
    }

    @Override
    protected CacheResult restoreEntry(long key) {
        // The requested key is first mapped through resolveKey to a stored key. The result reports
        // that resolved key, not the one asked for.
        key = this.resolveKey(this.keys, key);
        final BackupData data = (BackupData)this.entries.get(key);
        // Restore order is score, then history, then tile selection.
        this.source.applyRoundScore(data.getRoundScore());
        this.source.applyHistoryData(data.getHistoryData());
        this.host.selectTile(data.getSteps());
        return new CacheResult(key, data);
    }

    public void setSource(final PullingBattleController source) {
        this.source = source;
    }
}
