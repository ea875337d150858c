/*
 * Pulling battle input with action code 1 that carries only tick and player; it adds no fields, so
 * equals and hashCode come from PullingBattleInput.
 */
package com.ixmeren.gamebox.game.dual.pullingbattle.network.input.implement;

import com.ixmeren.gamebox.game.dual.pullingbattle.network.input.PullingBattleInput;

public final class InputPull extends PullingBattleInput {
    private static final long serialVersionUID = 4840727372282920073L;

    public InputPull(long tick, byte player) {
        super(tick, player, (byte) 1);
    }

    @Override
    public String toString() {
        return "InputPull{" +
                "player=" + player +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
