/*
 * Captures the match state needed for rollback and writes it back: round scores, round-history HUD
 * data and both strikers' body info. createSnapshot reads current values from arena and the
 * StrikerScene and files them under a tick key in the inherited snapshots map and ticks
 * collection. restoreSnapshot resolves a key with findTick, pushes the stored values back into
 * arena and the scene, and reports which tick it used. setArena must be called before either
 * method, because both dereference arena.
 */
package game.backup;

import com.nordebex.client.game.physics.ObjectInfo;

import app.hud.RoundHistoryPanel;
import game.scene.StrikerScene;
import lorberia.match.LorbeRiaMatch;
import rollback.TickListener;
import shooting.RoundScore;

/**
 * Caches arena snapshots and restores HUD and body state from them.
 */
public final class ArenaSnapshotCache extends TickListener {
    private final StrikerScene matchController;
    private LorbeRiaMatch arena;

    public ArenaSnapshotCache(StrikerScene matchController) {
        super("GREEN_ARENA");
        this.matchController = matchController;
    }

    @Override
    protected Object createSnapshot(long key) {
        // Scores are wrapped in a new RoundScore built from the arena's current scores.
        RoundScore roundScore = new RoundScore(arena.getScores());
        ObjectInfo blueInfo = matchController.getFirstStrikerInfo();
        ObjectInfo redInfo = matchController.getSecondStrikerInfo();
        RoundHistoryPanel.HistoryData matchHistory = arena.getHudState();
        // A fresh HistoryData is always stored; when getHudState returns null, the snapshot keeps
        // this object exactly as its constructor left it.
        RoundHistoryPanel.HistoryData historyCopy = new RoundHistoryPanel.HistoryData((byte) 3);
        if (matchHistory != null) {
            historyCopy.setRoundBlue(matchHistory.getRoundBlue());
            historyCopy.setRoundRed(matchHistory.getRoundRed());
            historyCopy.setBlueHistories(matchHistory.getBlueHistories());
            historyCopy.setRedHistories(matchHistory.getRedHistories());
        }

        BackupData snapshot = new BackupData(roundScore, historyCopy, blueInfo, redInfo);
        // Each entry goes into both snapshots and ticks; clearSnapshots empties both together.
        snapshots.put(key, snapshot);
        ticks.add(key);
        return snapshot;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long key) {
        // The requested key is mapped through findTick, so the tick restored may differ from the
        // one asked for; the returned CacheResult carries the resolved tick.
        long resolved = findTick(ticks, key);
        BackupData snapshot = (BackupData) snapshots.get(resolved);
        arena.setScores(snapshot.getRoundScore());
        arena.setHudState(snapshot.getHistoryData());
        // Striker bodies are restored after scores and HUD state, both strikers in one call.
        matchController.setStrikerBodies(snapshot.getBlueInfo(), snapshot.getRedInfo());

        return new CacheResult(resolved, snapshot);
    }

    public void setArena(LorbeRiaMatch arena) {
        this.arena = arena;
    }
}
