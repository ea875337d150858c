/*
 * Configures the base tick engine for the memory game under "DUAL_MEMORY" with byte 1; init
 * registers queues 1, 2 and 0 in that order.
 */
package app.game.memory;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import rollback.TickListener;

import java.util.concurrent.atomic.AtomicLong;

public final class MemoryTickEngine extends AbstractTickEngine {
    public MemoryTickEngine(boolean isHost, AtomicLong atomicLong, TickListener tickListener) {
        super("DUAL_MEMORY", isHost, (byte) 1, atomicLong, tickListener);
    }

    @Override
    protected void init() {
        addQueue((byte) 1);
        addQueue((byte) 2);
        addQueue((byte) 0);
    }
}
