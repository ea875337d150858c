package transport;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

/**
 * Tick engine of the break-off game: queue 0 carries score updates, queues 1 and 2 the players'
 * stops.
 */
public final class BreakOffTransport extends AbstractTickEngine {

	public BreakOffTransport(boolean authoritative, AtomicLong clock, TickListener backupManager) {
		super("BREAK_OFF", authoritative, (byte) 1, clock, backupManager);
	}

	@Override
	protected void init() {
		addQueue(0);
		addQueue(1);
		addQueue(2);
	}
}
