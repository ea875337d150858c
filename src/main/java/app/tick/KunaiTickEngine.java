/*
 * Configures the shared tick engine for Kunai: the constructor passes the name "KUNAI_MASTER", the
 * host flag, byte 1, the epoch counter and the listener to AbstractTickEngine.
 */
package app.tick;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

/**
 * Tick engine for the Kunai game; registers queues 0, 1 and 2.
 */
public final class KunaiTickEngine extends AbstractTickEngine {
  public KunaiTickEngine(boolean host, AtomicLong epochMs, TickListener listener) {
    super("KUNAI_MASTER", host, (byte) 1, epochMs, listener);
  }

  @Override
  protected void init() {
    this.addQueue((byte) 0);
    this.addQueue((byte) 1);
    this.addQueue((byte) 2);
  }
}
