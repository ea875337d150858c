/*
 * A turn input with action code 8 and no fields of its own. It keeps RalsatraInput's equals and
 * hashCode, so equality comes only from the player and what the superclass compares.
 */
package com.ixmeren.gamebox.game.dual.ralsatra.network.input.implement;

import com.ixmeren.gamebox.game.dual.ralsatra.network.input.RalsatraInput;

public class InputInvalidShoot extends RalsatraInput {
    private static final long serialVersionUID = -7969185295115829766L;

    public InputInvalidShoot(long tick, byte player, short turnId) {
        super(tick, player, (byte) 8, turnId);
    }

    @Override
    public String toString() {
        return "InputInvalidShoot{" +
                "player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
