/*
 * Serves as the base for this game's network inputs. It adds the sender's player position to the
 * tick and action passed up to AbstractInput.
 */
package com.ixmeren.gamebox.game.dual.nordelin.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractInput;

import java.util.Objects;

/**
 * Input base của game Kunai Master
 *
 */
public abstract class NordeLinInput extends AbstractInput {

    private static final long serialVersionUID = 3514809109828142283L;
    // Vị trí người chơi
    public byte player;

    public NordeLinInput(long tick, byte player, byte action) {
        super(tick, action);
        this.player = player;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NordeLinInput)) return false;
        if (!super.equals(o)) return false;
        NordeLinInput that = (NordeLinInput) o;
        // Two inputs are equal only when AbstractInput.equals accepts them and their player bytes
        // match. hashCode folds in the same byte, so equal inputs hash alike.
        return player == that.player;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), player);
    }
}
