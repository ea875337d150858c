/*
 * Base for gomoku turn inputs. It adds the sending player to the tick, action and turn id kept by
 * AbstractTurnBasedInput. Subclasses fix the action code in their constructors and extend equality
 * with their own fields.
 */
package com.ixmeren.gamebox.game.dual.gomoku.network.input;

import com.ixmeren.gamebox.network.socket.mechanism.AbstractTurnBasedInput;

import java.util.Objects;

public abstract class GomokuInput extends AbstractTurnBasedInput {
    private static final long serialVersionUID = -3112867280481207366L;

    public byte player;

    public GomokuInput(long tick, byte player, byte action, short turnId) {
        super(tick, action, turnId);
        this.player = player;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GomokuInput))
            return false;
        // Two inputs are equal only if the superclass fields also match, not just the player.
        if (!super.equals(obj))
            return false;
        GomokuInput other = (GomokuInput) obj;
        return player == other.player;
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash plus player, keeping it consistent with equals.
        return Objects.hash(super.hashCode(), player);
    }
}
