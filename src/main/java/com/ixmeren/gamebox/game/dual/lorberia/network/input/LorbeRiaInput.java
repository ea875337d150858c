/*
 * Base for LorbeRia inputs. It builds on AbstractInput, which takes a tick and an action but no
 * turn id, and adds the sending player. Equality and hash include the player alongside the
 * superclass fields.
 */
package com.ixmeren.gamebox.game.dual.lorberia.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class LorbeRiaInput extends AbstractInput {
    private static final long serialVersionUID = 6096176044659507906L;

    public byte player;

    public LorbeRiaInput(long tick, byte player, byte action) {
        super(tick, action);
        this.player = player;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof LorbeRiaInput))
            return false;
        // The superclass fields must match as well as the player.
        if (!super.equals(obj))
            return false;
        LorbeRiaInput other = (LorbeRiaInput) obj;
        return player == other.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }

}
