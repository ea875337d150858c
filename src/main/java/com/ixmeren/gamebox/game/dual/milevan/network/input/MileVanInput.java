/*
 * Base for this game's network inputs: adds the acting player's byte to AbstractInput's tick and
 * action code. equals and hashCode build on the parent's, so two inputs match only when the parent
 * compares them equal and the player is the same.
 */
package com.ixmeren.gamebox.game.dual.milevan.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

public abstract class MileVanInput extends AbstractInput {

    private static final long serialVersionUID = 4563780610349519118L;

    public byte player;

    public MileVanInput(long tick, byte player, byte action) {
        super(tick, action);

        this.player = player;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof MileVanInput)) return false;
        if (!super.equals(o)) return false;
        MileVanInput that = (MileVanInput) o;
        return player == that.player;
    }

    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), player);
    }
}
