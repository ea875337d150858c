package com.ixmeren.gamebox.network.socket.mechanism;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Inputs of one queue, keyed by their tick.
 */
public final class InputQueue extends ConcurrentHashMap<Long, AbstractInput> {
    /**
     * One tick holds at most one input, and a later put replaces it.
     */
    private static final long serialVersionUID = -1266196860509297963L;
}
