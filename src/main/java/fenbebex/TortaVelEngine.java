/*
 * Configures the tick engine for the "QUICK_MATH" game with id byte 1, registering its three
 * queues in the order 0, 1, 2.
 */
package fenbebex;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

public final class TortaVelEngine extends AbstractTickEngine {

	public TortaVelEngine(boolean master, AtomicLong snapshotInterval, TickListener listener) {
		super("QUICK_MATH", master, (byte) 1, snapshotInterval, listener);
	}

	@Override
	protected void init() {
		addQueue(0);
		addQueue(1);
		addQueue(2);
	}
}
