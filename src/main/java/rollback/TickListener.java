package rollback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

/**
 * The rollback store a tick engine keeps. While the engine is in step, update saves the game's
 * state under the current tick. When a late input shows the game ran past that input's tick,
 * findBackupTick puts the game back to the last state saved before it and returns the tick of
 * that state, from which the engine simulates again. Subclasses save and restore their own game's
 * state; each saved tick goes into both snapshots and ticks.
 */
public abstract class TickListener {
    protected final String logTag;
    protected final Map<Long, Object> snapshots;
    protected final List<Long> ticks;

    public TickListener(String logTag) {
        this.logTag = logTag;
        this.snapshots = new HashMap<>();
        this.ticks = new ArrayList<>();
    }

    /**
     * Saves the game's state under tick, into snapshots and ticks, and returns it.
     */
    protected abstract Object createSnapshot(long tick);

    /**
     * Empties snapshots and ticks.
     */
    protected abstract void clearSnapshots();

    /**
     * Puts the game back to the state saved under findTick(ticks, tick) and reports that tick.
     */
    protected abstract CacheResult restoreSnapshot(long tick);

    /**
     * Saves the state of tick. Nothing is saved while the engine is out of step (lagging or
     * fast-forwarding), because those states are about to be replayed.
     */
    public void update(boolean desynced, long tick) {
        if (desynced) return;
        createSnapshot(tick);
    }

    /**
     * Restores the last state saved before remoteTick and returns its tick, or -1 when nothing is
     * saved yet. The ticks saved after the restored one belong to the states now replayed, so they
     * are dropped and saved again as play catches up.
     */
    public long findBackupTick(long clock, long remoteTick) {
        if (ticks.isEmpty()) return -1;
        CacheResult result = restoreSnapshot(remoteTick);
        for (int i = ticks.size() - 1; i >= 0; i--) {
            long tick = ticks.get(i);
            if (tick > result.tick) {
                ticks.remove(i);
                snapshots.remove(tick);
            }
        }
        if (DebugFlags.isEnabled()) {
            Gdx.app.log(logTag, "[ROLLBACK][" + clock + "] Restored tick " + result.tick + " for remote tick " + remoteTick);
        }
        return result.tick;
    }

    public void clear() {
        clearSnapshots();
    }

    /**
     * Returns the latest of ticks before tick, because the state saved at tick itself was taken
     * without the late input. When every saved tick is later, the oldest one is returned; with no
     * saved tick, tick itself.
     */
    protected long findTick(List<Long> ticks, long tick) {
        long before = Long.MIN_VALUE;
        long oldest = Long.MAX_VALUE;
        for (long saved : ticks) {
            if (saved < tick && saved > before) before = saved;
            if (saved < oldest) oldest = saved;
        }
        if (before != Long.MIN_VALUE) return before;
        if (oldest != Long.MAX_VALUE) return oldest;
        return tick;
    }

    /**
     * The tick a restore actually used, and the state saved under it.
     */
    public static class CacheResult {
        public final long tick;
        public final Object data;

        public CacheResult(long tick, Object data) {
            this.tick = tick;
            this.data = data;
        }
    }
}
