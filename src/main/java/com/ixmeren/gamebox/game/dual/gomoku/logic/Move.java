package com.ixmeren.gamebox.game.dual.gomoku.logic;

/**
 * One stone placed on the gomoku board, at row and col.
 */
public class Move {

    public int row;
    public int col;

    public Move(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public String toString() {
        return "Move{" + "row=" + row + ", col=" + col + '}';
    }
}
