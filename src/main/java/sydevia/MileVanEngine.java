/*
 * Configures a tick engine under the FRUIT_SLICE name with the given authorization flag, shared
 * clock and listener, and registers input queues 0, 1 and 2 in init.
 */
package sydevia;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import rollback.TickListener;

import java.util.concurrent.atomic.AtomicLong;

public final class MileVanEngine extends AbstractTickEngine {

    public MileVanEngine(boolean isAuthorize, AtomicLong now, TickListener listener) {
        super("FRUIT_SLICE", isAuthorize, (byte)2, now, listener);
    }

    @Override
    protected void init() {
        addQueue(0);
        addQueue(1);
        addQueue(2);
    }

}
