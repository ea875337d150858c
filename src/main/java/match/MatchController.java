package match;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

/**
 * Tick engine of gomoku: queue 0 carries turn changes, queues 1 and 2 the players' marks.
 */
public final class MatchController extends AbstractTickEngine {

	public MatchController(boolean authoritative, AtomicLong clock, TickListener backupManager) {
		super("GOMOKU", authoritative, (byte) 1, clock, backupManager);
	}

	@Override
	protected void init() {
		addQueue(0);
		addQueue(1);
		addQueue(2);
	}
}
