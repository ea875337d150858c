/*
 * Base for serializable game inputs, each identified by the tick it applies to and an action byte.
 * Two inputs are equal only when they have the same concrete class and matching tick and action.
 * hashCode uses those same two fields.
 */
package com.ixmeren.gamebox.network.socket.mechanism;

import java.io.Serializable;
import java.util.Objects;

public abstract class AbstractInput implements Serializable {
    private static final long serialVersionUID = 8344618992361306596L;

    public long tick;
    public byte action;

    public AbstractInput(long tick, byte action) {
        this.tick = tick;
        this.action = action;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AbstractInput that = (AbstractInput) obj;
        return tick == that.tick && action == that.action;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tick, action);
    }
}
