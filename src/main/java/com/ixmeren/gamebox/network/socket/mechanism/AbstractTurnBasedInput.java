/*
 * Adds a turn id to the tick-and-action input, and the turn id also takes part in equality and
 * hashing. The instanceof test lets subclasses through, but super.equals still requires the same
 * concrete class, so inputs of different classes never compare equal.
 */
package com.ixmeren.gamebox.network.socket.mechanism;

import java.util.Objects;

public abstract class AbstractTurnBasedInput extends AbstractInput {

    private static final long serialVersionUID = 6867903767956978753L;
    public short turnId;

    public AbstractTurnBasedInput(long tick, byte action, short turnId) {
        super(tick, action);
        this.turnId = turnId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AbstractTurnBasedInput)) {
            return false;
        }
        if (!super.equals(obj)) return false;
        AbstractTurnBasedInput that = (AbstractTurnBasedInput) obj;
        return turnId == that.turnId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), turnId);
    }
}
