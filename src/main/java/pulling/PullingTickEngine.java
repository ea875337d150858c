/*
 * A tick engine labelled PULLING that registers queues 0, 1 and 2 in init. It passes its authority
 * flag, shared tick counter and listener to AbstractTickEngine.
 */
package pulling;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;
import rollback.TickListener;

import java.util.concurrent.atomic.AtomicLong;

public final class PullingTickEngine extends AbstractTickEngine {

    public PullingTickEngine(boolean authoritative, AtomicLong tickCounter, TickListener listener) {
        super("PULLING", authoritative, (byte) 1, tickCounter, listener);
    }

    @Override
    protected void init() {
        addQueue(0);
        addQueue(1);
        addQueue(2);
    }
}
