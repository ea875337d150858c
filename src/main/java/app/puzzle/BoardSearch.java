/*
 * Backtracking search over a SudokuGrid. It scans cells row by row and tries each candidate value
 * from 0 to size-1 that is free in the cell's row, column and region. countFrom counts up to two
 * solutions, which separates a unique puzzle from an ambiguous one. countRandomFrom stops at the
 * first solution and leaves it filled in. Both record the latest solution in lastBoard and count
 * visited calls in nodeCount, and neither counter is ever reset.
 */
package app.puzzle;

public class BoardSearch {

    int solutionCount;
    int nodeCount;
    /**
     * Measured in milliseconds and compared against the System.currentTimeMillis time elapsed
     * since startTime.
     */
    long timeLimit;
    SudokuGrid lastBoard;
    long startTime;
    /**
     * Holds the candidate values 0 to size-1 and is set only by the sized constructor.
     */
    private int[] valueOrder;

    BoardSearch() {
        solutionCount = 0;
        nodeCount = 0;
        timeLimit = 1_000_000;
        startTime = System.currentTimeMillis();
    }

    private boolean isFreeInColumn(int col, int num, SudokuGrid board) {
        int[][] cells = board.getCells();
        for (int[] row : cells) {
            if (row[col] == num) {
                return false;
            }
        }
        return true;
    }

    private boolean isFreeInRow(int row, int num, SudokuGrid board) {
        int[] rows = board.getCells()[row];
        for (int i : rows) {
            if (i == num) {
                return false;
            }
        }
        return true;
    }

    /**
     * Visits every cell and asks sameBlock, so irregular region maps are handled the same way as
     * square ones, at a cost of size² checks per call.
     */
    private boolean isFreeInRegion(int row, int col, int num, SudokuGrid board) {
        for (int i = 0; i < board.getSize(); i++) {
            for (int j = 0; j < board.getSize(); j++) {
                if (board.sameBlock(i, j, row, col) && board.get(i, j) == num) {
                    return false;
                }
            }
        }
        return true;
    }

    // Counts solutions, stopping once a second one is found or the time limit is hit.
    boolean countFrom(int row, int col, SudokuGrid board) {
        // A false result unwinds the whole search: on the limit and on timeout.
        // true lets the caller try its next candidate.
        nodeCount++;
        if (solutionCount >= 2) {
            return false;
        }
        if (System.currentTimeMillis() - startTime >= timeLimit) {
            // marks the search as timed out
            solutionCount = 100;
            return false;
        }
        // Running past the last row means every cell is filled. The copy keeps the solution,
        // because the board is cleared again while backtracking.
        if (row >= board.getSize()) {
            solutionCount++;
            lastBoard = board.copy();
            return true;
        }

        if (col >= board.getSize()) {
            return countFrom(row + 1, 0, board);
        }

        if (board.get(row, col) != SudokuGrid.EMPTY) {
            return countFrom(row, col + 1, board);
        }

        // The cell is cleared before each candidate and again once all candidates are tried.
        for (int curr = 0; ; ++curr) {
            board.set(row, col, SudokuGrid.EMPTY);
            if (curr >= board.getSize()) {
                // After the last candidate the cell is left EMPTY, and true sends the caller on to
                // its next value.
                return true;
            }
            if (solutionCount >= 2) {
                return false;
            }
            if (!isFreeInRegion(row, col, curr, board) || !isFreeInRow(row, curr, board) || !isFreeInColumn(col, curr, board)) {
                continue;
            }
            board.set(row, col, curr);
            if (!countFrom(row, col + 1, board)) {
                return false;
            }
        }
    }


    boolean countAll(SudokuGrid sudokuGrid) {
        return countFrom(0, 0, sudokuGrid);
    }

    // Fills the board with the first solution found, trying values in a shuffled order.
    boolean countRandomFrom(int row, int col, SudokuGrid board) {
        if (solutionCount >= 1) {
            return false;
        }
        nodeCount++;
        if (row >= board.getSize()) {
            solutionCount++;
            lastBoard = board.copy();
            // Returning false at the first solution unwinds every level without reaching the
            // clearing step, so the board stays filled.
            return false;
        }

        if (col >= board.getSize()) {
            return countRandomFrom(row + 1, 0, board);
        }

        if (board.get(row, col) != SudokuGrid.EMPTY) {
            return countRandomFrom(row, col + 1, board);
        }

        // A fresh order is drawn for each empty cell, and value[curr] takes the place of curr as
        // the candidate.
        int[] value = PermutationUtils.shuffle(valueOrder);

        for (int curr = 0; ; ++curr) {
            board.set(row, col, SudokuGrid.EMPTY);
            if (curr >= board.getSize()) {
                return true;
            }
            if (!isFreeInRegion(row, col, value[curr], board) || !isFreeInRow(row, value[curr], board) || !isFreeInColumn(col, value[curr], board)) {
                continue;
            }
            board.set(row, col, value[curr]);
            if (!countRandomFrom(row, col + 1, board)) {
                return false;
            }
        }
    }

    BoardSearch(int size) {
        solutionCount = 0;
        nodeCount = 0;
        timeLimit = 1_000_000;
        valueOrder = new int[size];
        // For example, size 4 gives valueOrder {0, 1, 2, 3}.
        for (int k = 0; k < size; k++) {
            valueOrder[k] = k;
        }
    }
}
