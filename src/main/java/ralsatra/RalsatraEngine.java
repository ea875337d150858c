/*
 * Tick engine labelled RALSATRA. Its constructor passes the byte 3 to the base class, and init
 * registers queues 1, 2 and 0 in that order.
 */
package ralsatra;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

public final class RalsatraEngine extends AbstractTickEngine {

    public RalsatraEngine(boolean authorative,
                        AtomicLong tick,
                        TickListener listener) {
        super("RALSATRA",
                authorative,
                (byte) 3,
                tick,
                listener);
    }

    @Override
    protected void init() {
        addQueue(1);
        addQueue(2);
        addQueue(0);
    }
}
