/*
 * Action 1 input naming a cell the player marks. It is the only action
 * GomokuController.handleInput acts on: it copies row and col into a Move and into the outgoing
 * InputChangeTurn. The constructor takes neither coordinate, so they stay 0 until assigned.
 */
package com.ixmeren.gamebox.game.dual.gomoku.network.input.implement;

import com.ixmeren.gamebox.game.dual.gomoku.network.input.GomokuInput;

import java.util.Objects;

public class InputMark extends GomokuInput {
    private static final long serialVersionUID = 4986456229629306595L;

    /**
     * Bytes, so coordinates range from -128 to 127. They are used as-is, with no bounds check in
     * this class.
     */
    public byte row;
    public byte col;

    public InputMark(long tick, byte player, short turnId) {
        super(tick, player, (byte) 1, turnId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof InputMark))
            return false;
        if (!super.equals(obj))
            return false;
        InputMark other = (InputMark) obj;
        // Compares the cell on top of GomokuInput's player and base fields.
        return row == other.row && col == other.col;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), row, col);
    }

    @Override
    public String toString() {
        return "InputMark{" +
                "row=" + row +
                ", col=" + col +
                ", player=" + player +
                ", turnId=" + turnId +
                ", tick=" + tick +
                ", action=" + action +
                '}';
    }
}
