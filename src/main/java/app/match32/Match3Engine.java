/*
 * Tick engine registered under the MATCH_3 tag with a tick speed of 1. Its init step opens three
 * input queues, numbered 0, 1 and 2.
 */
package app.match32;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import rollback.TickListener;

import java.util.concurrent.atomic.AtomicLong;

public final class Match3Engine extends AbstractTickEngine
{
	private static final String TAG = "MATCH_3";
	private static final byte TICK_SPEED = 1;

	public Match3Engine(boolean instant, AtomicLong serverTime, TickListener pool)
	{
		super(TAG, instant, TICK_SPEED, serverTime, pool);
	}

	@Override
	protected void init()
	{
		addQueue(0);
		addQueue(1);
		addQueue(2);
	}
}
