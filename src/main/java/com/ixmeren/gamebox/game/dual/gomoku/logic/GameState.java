/*
 * Holds a gomoku board as an int grid, where 0 is empty and 1 and 2 are the two sides, along with
 * a stack of played moves in order. makeMove writes the current index into the cell and then
 * alternates it between 1 and 2, starting from 1. checkResult looks only at the most recent move
 * for a line of five and records that line's cells in winningMoves. clone builds a copy by
 * replaying the moves through makeMove.
 */
package com.ixmeren.gamebox.game.dual.gomoku.logic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GameState implements Cloneable, Serializable {

    private static final long serialVersionUID = 4267691708155546642L;

    private final int[][] board;
    private final Stack<Move> moves;
    private final int size;
    private final int amountCells;
    private final List<Move> winningMoves;
    /**
     * The index the next makeMove writes; setCurrentIndex can override the alternation.
     */
    private int currentIndex;

    public GameState(int size) {

        this.currentIndex = 1;
        this.size = size;
        this.amountCells = size * size;
        this.board = new int[size][size];
        this.moves = new Stack<Move>();
        this.winningMoves = new ArrayList<Move>();
    }

    /**
     * Needs at least five moves and succeeds only when the last move's cell holds i. Each of the
     * four axes counts matching stones outward both ways, up to four per side, and four besides
     * the last stone make five; longer lines pass too. Example: a last move at (7,7) with i-stones
     * at (7,3) to (7,6) gives 0 + 4 on the row axis, a win. winningMoves is cleared after each
     * failed axis, so only the winning line stays.
     */
    private boolean checkWin(int i) {

        if (moves.size() < 5) {
            return false;
        }

        Move lastMove = getLastMove();
        int row = lastMove.row;
        int col = lastMove.col;
        if (board[row][col] == i) {
            if (countLine(row, col, 1, -1) + countLine(row, col, -1, 1) >= 4) {
                winningMoves.add(new Move(row, col));
                return true;
            }
            winningMoves.clear();
            if (countLine(row, col, -1, -1) + countLine(row, col, 1, 1) >= 4) {
                winningMoves.add(new Move(row, col));
                return true;
            }
            winningMoves.clear();
            if (countLine(row, col, 0, 1) + countLine(row, col, 0, -1) >= 4) {
                winningMoves.add(new Move(row, col));
                return true;
            }
            winningMoves.clear();
            if (countLine(row, col, 1, 0) + countLine(row, col, -1, 0) >= 4) {
                winningMoves.add(new Move(row, col));
                return true;
            }
            winningMoves.clear();
        }
        return false;
    }

    private boolean isInBounds(int i) {
        return i >= 0 && i < size;
    }

    /**
     * Stops at the board edge or at the first cell holding another value, adding each matching
     * cell to winningMoves.
     */
    private int countLine(int i, int j, int dx, int dy) {

        int color = board[i][j];
        int count = 0;
        for (int k = 1; k <= 4; k++) {
            int x = k * dx + i;
            if (!isInBounds(x)) {
                break;
            }
            int y = k * dy + j;
            if (!isInBounds(y)) {
                break;
            } else if (board[x][y] != color) {
                break;
            } else {
                count++;
                winningMoves.add(new Move(x, y));
            }
        }

        return count;
    }

    public void clear() {

        moves.clear();
        winningMoves.clear();

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                board[i][j] = 0;
            }
        }
    }

    @Override
    public GameState clone() {

        final GameState cloned = new GameState(size);
        // getMoves lists the stack bottom to top, so the replay follows play order.
        for (Move tile : getMoves()) {
            cloned.makeMove(tile);
        }
        return cloned;
    }

    public float getFillRatio() {

        float filled = 0f;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (board[i][j] != 0) {
                    filled++;
                }
            }
        }

        // Example: 45 stones on a 15×15 board give 45 / 225 = 0.2.
        return filled / (float) amountCells;
    }

    public Move getLastMove() {
        return !moves.isEmpty() ? moves.peek() : null;
    }

    public List<Move> getMoves() {
        // A copy in play order; changing it leaves the stack untouched.
        return new ArrayList<Move>(moves);
    }

    public List<Move> getWinningMoves() {
        // The live list, which the next checkResult clears.
        return winningMoves;
    }

    public void makeMove(Move move) {

        moves.push(move);
        board[move.row][move.col] = currentIndex;
        currentIndex = (currentIndex == 1) ? 2 : 1;
    }

    public void setCurrentIndex(int newIndex) {
        this.currentIndex = newIndex;
    }

    /**
     * Returns 1 or 2 for the winning side, 3 for a full board, 0 while the game goes on.
     */
    public int checkResult() {

        winningMoves.clear();

        // Player 1 is tested first; a win on the last empty cell is reported before the full-board
        // result 3.
        if (checkWin(1)) {
            return 1;
        }
        if (checkWin(2)) {
            return 2;
        }
        if (moves.size() == size * size) {
            return 3;
        }

        return 0;
    }
}
