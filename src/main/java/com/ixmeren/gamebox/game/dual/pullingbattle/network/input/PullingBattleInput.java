/*
 * Base for pulling battle inputs, adding the sending player's byte to the tick and action held by
 * AbstractInput. Subclasses fix their own action code in the constructor and extend equality with
 * their own fields.
 */
package com.ixmeren.gamebox.game.dual.pullingbattle.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class PullingBattleInput extends AbstractInput {
    private static final long serialVersionUID = -5741311450545753081L;

    public byte player;

    public PullingBattleInput(long tick, byte player, byte action) {
        super(tick, action);
        this.player = player;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PullingBattleInput)) return false;
        if (!super.equals(o)) return false;
        PullingBattleInput that = (PullingBattleInput) o;
        // Two inputs are equal only if the player also matches.
        return player == that.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }
}
