/*
 * Base for TortaVel quiz inputs, adding the acting player's byte to the tick and action held by
 * AbstractInput. Subclasses pick the action code and extend equality with their own fields.
 */
package com.ixmeren.gamebox.game.dual.tortavel.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class TortaVelInput extends AbstractInput {
    private static final long serialVersionUID = 2745379087689300402L;

    public byte player;

    public TortaVelInput(long tick, byte player, byte action) {
        super(tick, action);
        this.player = player;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TortaVelInput)) return false;
        if (!super.equals(o)) return false;
        TortaVelInput that = (TortaVelInput) o;
        // The player must match as well.
        return player == that.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }
}
