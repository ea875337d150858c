/*
 * Sets up the base tick engine for one arena mode, passing the host role, time sync and tick
 * listener straight through.
 */
package game.arena;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;
import rollback.TickListener;

import java.util.concurrent.atomic.AtomicLong;

public final class LorbeRiaEngine extends AbstractTickEngine {

	public LorbeRiaEngine(boolean isHost, AtomicLong threadTimeSync, TickListener tickListener) {
		super("GREEN_ARENA", isHost, (byte) 1, threadTimeSync, tickListener);
	}

	@Override
	protected void init() {
		// init creates queues 0, 1 and 2, in that order.
		addQueue(0);
		addQueue(1);
		addQueue(2);
	}
}
