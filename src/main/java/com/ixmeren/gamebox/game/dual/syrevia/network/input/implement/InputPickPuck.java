package com.ixmeren.gamebox.game.dual.syrevia.network.input.implement;

import com.ixmeren.gamebox.game.dual.syrevia.network.input.SyreViaInput;

/**
 * Uses action code 5 and adds no fields, so equals and hashCode are inherited from
 * SyreViaInput.
 */
public final class InputPickPuck extends SyreViaInput {
    private static final long serialVersionUID = 8501972200163842820L;

    public InputPickPuck(long tick, byte player, byte puck) {
        super(tick, player, puck, (byte) 5);
    }

    @Override
    public String toString() {
        return "InputPickPuck{" +
                "player=" + player +
                ", puck=" + puck +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
