/*
 * Keeps one input queue per player, keyed by tick, and feeds the inputs to a simulation one tick
 * at a time while tracking whether the local clock has fallen behind or run ahead of a remote
 * clock. Callers register queues with addQueue, push inputs with addInput and call simulateTick
 * for each clock value. checkLag and checkFastForward move the state out of NORMAL, and the
 * handlers run by simulateTick move it back. Lag handling, fast-forward handling and reportState
 * act only on an authoritative engine, while listener dispatch acts only on a non-authoritative
 * one.
 */
package com.ixmeren.gamebox.network.socket.mechanism;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.config3.GameConfig;
import app.util2.DebugFlags;

import functional.Callback;
import functional.InputConsumer;
import functional.Supplier;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Gdx;

import rollback.TickListener;

public abstract class AbstractTickEngine {
    private final String logTag;
    private final boolean authoritative;
    private final byte targetAction;
    /**
     * Only read here, through getClock, for reporting and log lines; nothing in this class
     * advances it.
     */
    private final AtomicLong clock;
    private final TickListener backupManager;
    /**
     * A concurrent map, so the iteration in simulateTick does not throw
     * ConcurrentModificationException if addQueue or reset change the map at the same time.
     */
    private final Map<Integer, InputQueue> queues;
    private InputConsumer<Integer, AbstractInput> inputListener;
    private InputConsumer<Integer, AbstractInput> simulationSink;
    private volatile State state;
    /**
     * Remote clock recorded by checkLag or checkFastForward; it stays at Long.MAX_VALUE until one
     * of them stores a value.
     */
    private volatile long remoteTick;
    /**
     * A value of -1 means no backup tick is pending. handleLag sets it and consumeBackupTick
     * clears it, and IN_LAGGING can only end after that clearing.
     */
    private volatile long backupTick;
    /**
     * Measured in ticks; the default of 30 is what setFastForwardThreshold(0.5F) also produces.
     */
    private volatile float fastForwardThreshold;
    private volatile AbstractInput targetInput;
    private Callback<Boolean> lagListener;
    private Callback<Long> rollbackRequest;
    private Supplier<Boolean> restoredSupplier;
    /**
     * Lag is released only when the clock is at or past this value. If the clock is set back below
     * it, IN_LAGGING holds until the clock climbs back.
     */
    private volatile long lagStartTick;

    public AbstractTickEngine(String logTag, boolean authoritative, byte targetAction, AtomicLong clock, TickListener backupManager) {
        this.logTag = logTag;
        this.authoritative = authoritative;
        this.targetAction = targetAction;
        this.clock = clock;
        this.backupManager = backupManager;
        this.queues = new ConcurrentHashMap<>();
        this.state = State.NORMAL;
        this.remoteTick = Long.MAX_VALUE;
        this.backupTick = -1;
        this.fastForwardThreshold = 30F;
        this.targetInput = null;
        // init runs inside this constructor, so a subclass's own field initializers have not run
        // yet when it executes.
        init();
    }

    private void dispatchInput(int key, AbstractInput input) {
        if (authoritative) return;
        if (this.inputListener == null) return;
        this.inputListener.accept(key, input);
    }

    /**
     * While the state is IN_FAST_FORWARDING, each call notifies the lag listener with true and
     * requests a rollback to the recorded remote tick. It then asks restoredSupplier, and a false
     * answer sends false to the listener and returns the state to NORMAL. rollbackRequest and
     * restoredSupplier must be set before this path runs.
     */
    private void handleFastForward(long clock) {
        if (!authoritative) return;
        if (this.state == State.IN_FAST_FORWARDING) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.log(logTag, "[DELAY][BEGIN] ============================= [BEGIN][DELAY]");
                Gdx.app.log(logTag, "[DELAY][" + clock + "] RemoteTickValue: " + this.remoteTick + " > Delay detected, processing ...");
            }

            if (lagListener != null) lagListener.accept(true);
            rollbackRequest.accept(this.remoteTick);
        }

        // The first block leaves the state unchanged, so the same call that requests the rollback
        // can also end fast-forwarding.
        if (this.state == State.IN_FAST_FORWARDING) {
            if (!restoredSupplier.get()) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.log(logTag, "[DELAY][" + clock + "] Restored");
                    Gdx.app.log(logTag, "[DELAY][END] ============================= [END][DELAY]");
                }

                if (lagListener != null) lagListener.accept(false);
                this.state = State.NORMAL;
            }
        }
    }

    /**
     * Works in two steps. In START_LAGGING it records the start clock, asks backupManager for a
     * backup tick from the current clock and the remote tick, notifies the listener and moves to
     * IN_LAGGING. A later call returns to NORMAL once backupTick has been cleared and the clock
     * has reached lagStartTick.
     */
    private void handleLag(long clock) {
        if (!authoritative) return;
        // Start process lagging
        if (this.state == State.START_LAGGING) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.log(logTag, "[LAG][BEGIN] ============================= [BEGIN][LAG]");
                Gdx.app.log(logTag, "[LAG][" + clock + "] RemoteTickValue: " + this.remoteTick + " > Lagging detected, processing ...");
            }

            this.lagStartTick = clock;
            this.backupTick = this.backupManager.findBackupTick(clock, this.remoteTick);
            if (DebugFlags.isEnabled()) {
                Gdx.app.log(logTag, "[LAG][" + clock + "] It will send a request to reset to BackupTickValue: " + this.backupTick + ", RemoteTickValue: " + this.remoteTick);
            }

            if (this.lagListener != null) this.lagListener.accept(true);
            this.state = State.IN_LAGGING;
        }

        // Checking if is the good time to release lag
        if (this.state == State.IN_LAGGING && this.backupTick == -1 && clock >= this.lagStartTick) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.log(logTag, "[LAG][" + clock + "] ReleaseTickValue: " + this.lagStartTick + " > Restored");
                Gdx.app.log(logTag, "[LAG][END] ============================= [END][LAG]");
            }

            if (this.lagListener != null) this.lagListener.accept(false);
            this.state = State.NORMAL;
        }
    }

    /**
     * Add queue.
     *
     * @param key the key
     */
    public void addQueue(int key) {
        // Replaces any existing queue for this key with an empty one, which drops the inputs
        // already stored there.
        this.queues.put(key, new InputQueue());
    }

    /**
     * Add input.
     *
     * @param key   the key
     * @param input the input
     */
    public void addInput(int key, AbstractInput input) {
        if (input == null) return;
        // Expects a queue registered for this key through addQueue.
        final var queue = this.queues.get(key);
        // Only actions below targetAction can be dropped, namely when MathUtils.nextBoolean()
        // returns false. Target and higher actions always reach the queue.
        if (GameConfig.profile.isLaggingSimulated() && input.action < this.targetAction) {
            // Simulate lost packets for the input that does not interrupt the
            // simulation.
            if (!MathUtils.randomBoolean()) {
                if (DebugFlags.isEnabled())
                    Gdx.app.log(logTag, "[DROPPED][" + getClock() + "] Queue " + key + ": " + input);
                return;
            }
        }

        // At a tick that is already taken, a target-or-higher action replaces the stored input and
        // is dispatched again, while a lower action leaves the first input in place. With
        // targetAction 3, for example, (tick 10, action 1) followed by (10, 3) keeps the second
        // input, but (10, 3) followed by (10, 1) keeps the first.
        if (queue.containsKey(input.tick)) {
            if (input.action >= this.targetAction) {
                if (DebugFlags.isEnabled())
                    Gdx.app.log(logTag, "[OVERRIDE][" + getClock() + "] Queue " + key + ": " + queue.get(input.tick) + " / " + input);
                queue.put(input.tick, input);
                dispatchInput(key, input);
            } else {
                if (DebugFlags.isEnabled())
                    Gdx.app.log(logTag, "[DUPLICATED][" + getClock() + "] Queue " + key + ": " + queue.get(input.tick) + " / " + input);
                return;
            }
        } else {
            queue.put(input.tick, input);
            dispatchInput(key, input);

            if (DebugFlags.isEnabled())
                Gdx.app.log(logTag, "[APPENDED][" + getClock() + "] Queue " + key + ": " + input);
        }

        // If this input carries the target action, keep it in the engine.
        if (input.action == this.targetAction) {
            // Only an exact match is kept here; higher actions are queued and dispatched but not
            // remembered as the target.
            this.targetInput = input;
        }
    }

    /**
     * Reports the desync state and the current clock to the backup manager.
     */
    public void reportState() {
        // Only an authoritative engine reports to the backup manager.
        if (!authoritative) return;
        this.backupManager.update(isDesynced(), getClock());
    }

    /**
     * Check fast forward.
     */
    public void checkFastForward(long clock, long remoteClock) {
        // Acts only from NORMAL. With threshold 30, a local clock of 100 and a remote clock of 131
        // gives a gap of 31 > 30, which enters fast-forwarding; a remote clock of 130 does not.
        if (!isDesynced() && remoteClock - clock > this.fastForwardThreshold) {
            this.remoteTick = remoteClock;
            this.state = State.IN_FAST_FORWARDING;
        }
    }

    /**
     * Consume backup tick long.
     *
     * @param clock the clock
     * @return the long
     */
    public long consumeBackupTick(long clock) {
        // Hands out the pending backup tick once and resets it to -1, so a second call returns -1.
        // That clearing is what allows handleLag to leave IN_LAGGING.
        var tick = this.backupTick;
        if (this.backupTick != -1) {
            tick = this.backupTick;
            this.backupTick = -1;
        }
        return tick;
    }

    /**
     * Check lag.
     */
    public void checkLag(long clock, long remoteClock) {
        // Acts only from NORMAL. A remote clock at or behind the local one, such as 200 against
        // 200, starts lag handling on the next simulateTick.
        if (!isDesynced() && remoteClock <= clock) {
            this.remoteTick = remoteClock;
            this.state = State.START_LAGGING;
        }
    }

    /**
     * Clear queues.
     */
    public void clearQueues() {
        // Empties each queue but keeps its key registered, and also clears the backup manager.
        for (var entry : queues.entrySet()) {
            entry.getValue().clear();
        }
        backupManager.clear();
    }

    /**
     * Reset.
     */
    public void reset() {
        // Also removes the registered keys, so addQueue must be called again before addInput is
        // used for any of them.
        this.clearQueues();
        this.queues.clear();
    }

    /**
     * Sets rollback request.
     *
     * @param rollbackRequest the rollback request
     */
    public void setRollbackRequest(Callback<Long> rollbackRequest) {
        this.rollbackRequest = rollbackRequest;
    }

    /**
     * Called from the constructor to initialize the engine.
     */
    protected abstract void init();

    /**
     * Gets clock.
     *
     * @return the clock
     */
    public long getClock() {
        return this.clock.get();
    }

    public boolean isDesynced() {
        // Any state other than NORMAL counts as desynced, and this blocks checkLag and
        // checkFastForward from starting a new episode.
        return this.state != State.NORMAL;
    }

    /**
     * Sets restored supplier.
     *
     * @param restored the restored
     */
    public void setRestoredSupplier(Supplier<Boolean> restored) {
        this.restoredSupplier = restored;
    }

    /**
     * Sets input listener.
     *
     * @param callback the callback
     */
    public void setInputListener(InputConsumer<Integer, AbstractInput> callback) {
        // Ignored on an authoritative engine, so the listener stays null there and dispatchInput
        // never fires.
        if (this.authoritative) return;
        this.inputListener = callback;
    }

    /**
     * Sets lag listener.
     *
     * @param callback the callback
     */
    public void setLagListener(Callback<Boolean> callback) {
        this.lagListener = callback;
    }

    /**
     * Tick.
     */
    public void simulateTick(long clock) {
        // The state handlers run before any input is applied. Then every queue holding an input at
        // exactly this clock passes it to simulationSink, which must be set beforehand. Inputs
        // remain in their queues after being simulated.
        handleLag(clock);
        handleFastForward(clock);

        for (var entry : this.queues.entrySet()) {
            int playerId = entry.getKey();
            var queue = entry.getValue();

            if (queue.containsKey(clock)) {
                var input = queue.get(clock);
                this.simulationSink.accept(playerId, input);

                if (DebugFlags.isEnabled()) {
                    Gdx.app.log(logTag, "[SIMULATED][" + clock + "] Queue " + playerId + ": " + input);
                }
            }
        }
    }

    /**
     * Sets fast forward threshold.
     *
     * @param seconds the seconds threshold
     */
    public void setFastForwardThreshold(float seconds) {
        // Multiplies by 60 to get the threshold in ticks, so 0.5 seconds gives 30.
        this.fastForwardThreshold = seconds * 60;
    }

    /**
     * Sets simulation sink.
     *
     * @param consumer the consumer
     */
    public void setSimulationSink(InputConsumer<Integer, AbstractInput> consumer) {
        this.simulationSink = consumer;
    }

    /**
     * The enum State.
     */
    enum State {
        /**
         * NORMAL moves to START_LAGGING through checkLag, then to IN_LAGGING in handleLag, and
         * back to NORMAL on release. NORMAL moves to IN_FAST_FORWARDING through checkFastForward
         * and back once restoredSupplier answers false.
         */
        NORMAL, START_LAGGING, IN_LAGGING, IN_FAST_FORWARDING
    }
}
