/*
 * Action 3 input carrying only the player and the base fields. It inherits GomokuInput's equality,
 * so two invalid marks from the same player, turn and tick are equal.
 */
package com.ixmeren.gamebox.game.dual.gomoku.network.input.implement;

import com.ixmeren.gamebox.game.dual.gomoku.network.input.GomokuInput;

public class InputInvalidMark extends GomokuInput {

    private static final long serialVersionUID = -5963590074000255277L;

    public InputInvalidMark(long tick, byte player, short turnId) {
        super(tick, player, (byte) 3, turnId);
    }

    @Override
    public String toString() {
        return "InputInvalidMark{" +
                "player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" +action+
                '}';
    }
}
