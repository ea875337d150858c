package com.ixmeren.gamebox.game.dual.syrevia.network.input.implement;

import com.ixmeren.gamebox.game.dual.syrevia.network.input.SyreViaInput;

/**
 * Carries only tick, player and puck, with action code 3. Equality comes entirely from
 * SyreViaInput.equals.
 */
public final class InputInvalidShoot extends SyreViaInput {
    private static final long serialVersionUID = 3990597771902091521L;

    public InputInvalidShoot(long tick, byte player, byte puck) {
        super(tick, player, puck, (byte) 3);
    }

    @Override
    public String toString() {
        return "InputInvalidShoot{" +
                "player=" + player +
                ", puck=" + puck +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
