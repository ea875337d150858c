/*
 * Base for SyreVia inputs, adding the acting player and a puck index, both bytes, to the tick and
 * action held by AbstractInput. Each subclass fixes its own action code in the constructor.
 */
package com.ixmeren.gamebox.game.dual.syrevia.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class SyreViaInput extends AbstractInput {
    private static final long serialVersionUID = 2240515529620048373L;

    public byte player;
    public byte puck;

    public SyreViaInput(long tick, byte player, byte puck, byte action) {
        super(tick, action);
        this.player = player;
        this.puck = puck;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyreViaInput)) return false;
        if (!super.equals(o)) return false;
        SyreViaInput input = (SyreViaInput) o;
        // Two inputs must also match on both player and puck to be equal.
        return player == input.player &&
                puck == input.puck;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player, puck);
    }
}
