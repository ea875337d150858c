package game.engine;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTickEngine;

import java.util.concurrent.atomic.AtomicLong;

import rollback.TickListener;

public final class PuckTickEngine extends AbstractTickEngine {
    /**
     * Tạo động cơ tick với tên "PUCK".
     */
    public PuckTickEngine(boolean hostMode, AtomicLong gameTicks, TickListener tickListener) {
        // Name, host mode, tick counter and listener pass straight to the base with the fixed byte
        // 2.
        super("PUCK", hostMode, (byte) 2, gameTicks, tickListener);
    }

    /**
     * Thêm các hàng đợi 1 và 2.
     */
    @Override
    protected void init() {
        // Registers queue ids 1 and 2, in that order.
        addQueue(1);
        addQueue(2);
    }
}
