package com.ixmeren.gamebox.game.dual.ralsatra.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

/**
 * Base for every ralsatra turn input. It adds the acting player to the tick, action and turnId held
 * by the superclass.
 */
public abstract class RalsatraInput extends AbstractTurnBasedInput {
    /**
     * Changing this breaks deserialization of inputs serialized with the current value.
     */
    private static final long serialVersionUID = -7394578285106230689L;

    public byte player;

    public RalsatraInput(long tick, byte player, byte action, short turnId) {
        super(tick, action, turnId);
        this.player = player;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RalsatraInput)) return false;
        if (!super.equals(o)) return false;
        RalsatraInput that = (RalsatraInput) o;
        return player == that.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }
}
