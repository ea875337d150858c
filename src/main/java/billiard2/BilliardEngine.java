package billiard2;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

public final class BilliardEngine extends AbstractTickEngine {

	public BilliardEngine(boolean master, AtomicLong snapshotInterval, TickListener listener) {
		super("BILLIARD", master, (byte) 2, snapshotInterval, listener);
	}

	@Override
	protected void init() {
		// Queues are added in the order 1, 2, 0, unlike the 0, 1, 2 order in TortaVelEngine.
		addQueue(1);
		addQueue(2);
		addQueue(0);
	}
}
