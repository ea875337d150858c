package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.ixmeren.gamebox.game.dual.breakoff.network.input.implement.InputStop;
import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

import rollback.TickListener;

/**
 * The tick-engine rules the break-off game (107) and the other duels rest on: inputs wait in
 * their player's queue until the clock reaches their tick, an offline engine also shows them to
 * the bot at once, and an online one rolls back to the last saved state before a late input.
 */
public class BreakOffTransportTest {

    /** The saved "game state" is one number; a rollback puts it back. */
    private static final class Store extends TickListener {
        int state;

        Store() {
            super("TEST");
        }

        @Override
        protected Object createSnapshot(long tick) {
            snapshots.put(tick, state);
            ticks.add(tick);
            return state;
        }

        @Override
        protected void clearSnapshots() {
            snapshots.clear();
            ticks.clear();
        }

        boolean saved(long tick) {
            return ticks.contains(tick);
        }

        @Override
        protected CacheResult restoreSnapshot(long tick) {
            long found = findTick(ticks, tick);
            state = (Integer) snapshots.get(found);
            return new CacheResult(found, state);
        }
    }

    @BeforeClass
    public static void screen() {
        // GameConfig, which the engine reads for its profile, sizes itself from the screen.
        if (Gdx.graphics == null) {
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
                    new Class<?>[]{Graphics.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getWidth": return 1080;
                            case "getHeight": return 1920;
                            default: return method.getReturnType() == boolean.class ? Boolean.FALSE
                                    : method.getReturnType().isPrimitive() ? 0 : null;
                        }
                    });
        }
    }

    private static InputStop stop(long tick, byte player) {
        InputStop stop = new InputStop(tick, player);
        stop.matched = true;
        return stop;
    }

    @Test
    public void anOfflineInputReachesTheBotAtOnceAndThePlayAtItsTick() {
        AtomicLong clock = new AtomicLong(100);
        BreakOffTransport engine = new BreakOffTransport(false, clock, new Store());
        List<AbstractInput> seen = new ArrayList<>();
        List<Integer> played = new ArrayList<>();
        engine.setInputListener((queue, input) -> seen.add(input));
        engine.setSimulationSink((queue, input) -> played.add(queue));

        engine.addInput(2, stop(105, (byte) 2));
        assertEquals(1, seen.size());

        engine.simulateTick(104);
        assertTrue(played.isEmpty());
        engine.simulateTick(105);
        assertEquals(List.of(2), played);
    }

    @Test
    public void aLateOnlineInputRollsBackToTheStateSavedBeforeIt() {
        AtomicLong clock = new AtomicLong();
        Store store = new Store();
        BreakOffTransport engine = new BreakOffTransport(true, clock, store);
        List<Boolean> lag = new ArrayList<>();
        List<AbstractInput> seen = new ArrayList<>();
        engine.setLagListener(lag::add);
        // An online engine hands nothing to a bot.
        engine.setInputListener((queue, input) -> seen.add(input));

        for (int tick = 100; tick <= 120; tick += 10) {
            clock.set(tick);
            store.state = tick;
            engine.reportState();
        }
        clock.set(125);
        store.state = 125;
        engine.addInput(1, stop(115, (byte) 1));
        engine.checkLag(clock.get(), 115);
        assertTrue(engine.isDesynced());

        engine.simulateTick(125);
        // Back to the state saved at 110, the last one before the input's tick.
        assertEquals(110, store.state);
        assertEquals(110, engine.consumeBackupTick(125));
        assertEquals(-1, engine.consumeBackupTick(125));
        // Nothing is saved while out of step.
        engine.reportState();
        assertFalse(store.saved(125L));

        engine.simulateTick(126);
        assertFalse(engine.isDesynced());
        assertEquals(List.of(true, false), lag);
        assertTrue(seen.isEmpty());
    }

    @Test
    public void aRemoteClockFarAheadFastForwardsOnce() {
        AtomicLong clock = new AtomicLong(100);
        BreakOffTransport engine = new BreakOffTransport(true, clock, new Store());
        List<Long> rollbacks = new ArrayList<>();
        engine.setRollbackRequest(rollbacks::add);
        engine.setRestoredSupplier(() -> false);

        // 30 ticks (0.5 s) ahead is still in step; 31 is not.
        engine.checkFastForward(100, 130);
        assertFalse(engine.isDesynced());
        engine.checkFastForward(100, 131);
        assertTrue(engine.isDesynced());

        engine.simulateTick(100);
        assertEquals(List.of(131L), rollbacks);
        assertFalse(engine.isDesynced());
    }
}
