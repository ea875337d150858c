package com.ixmeren.gamebox.game.dual.milevan.network.input.implement;

import com.ixmeren.gamebox.game.dual.milevan.network.input.MileVanInput;

/**
 * Fruit-slice input with action code 1 and no extra fields. It uses MileVanInput's equals and
 * hashCode.
 */
public final class InputCutStop extends MileVanInput {

    private static final long serialVersionUID = 7072733032770985921L;

    public InputCutStop(long tick, byte player) {
        super(tick, player, (byte) 1);
    }

    @Override
    public String toString() {

        return "InputCutStop{" +
                "player=" + player +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
