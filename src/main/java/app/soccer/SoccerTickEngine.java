/*
 * Tick engine labelled SOCCER that passes its flag, counter and listener to AbstractTickEngine
 * with byte 2, and creates queues 0, 1 and 2 in init.
 */
package app.soccer;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

public class SoccerTickEngine extends AbstractTickEngine {
    public SoccerTickEngine(boolean z, AtomicLong atomicLong, TickListener tickListener) {
        super("SOCCER", z, (byte) 2, atomicLong, tickListener);
    }

    @Override
    protected void init() {
        addQueue(0);
        addQueue(1);
        addQueue(2);
    }
}
