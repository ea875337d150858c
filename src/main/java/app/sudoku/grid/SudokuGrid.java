/*
 * Static helpers for a 9x9 Sudoku grid: copying and rotating square int arrays, mapping a cell to
 * its pixel centre and its 3x3 box, and checking a board against a solution stored zero-based.
 */
package app.sudoku.grid;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.sudoku.entity.CellView;

public final class SudokuGrid {

    public static int[][] copyGrid(int n, int[][] source) {
        // Copies only the first n entries of the first n rows, so source must be at least n by n.
        int[][] dst = new int[n][n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(source[i], 0, dst[i], 0, n);
        }
        return dst;
    }

    public static void rotateGrid(int n, int[][] grid) {
        for (int layer = 0; layer < n / 2; layer++) {
            int last = n - layer - 1;
            for (int i = layer; i < last; i++) {
                int tmp = grid[layer][i];
                // The four-way swap on each ring rotates the grid clockwise; for n 3, old [2][0]
                // moves to [0][0], and the centre of an odd-sized grid stays put.
                grid[layer][i] = grid[n - 1 - i][layer];
                grid[n - 1 - i][layer] = grid[last][n - 1 - i];
                grid[last][n - 1 - i] = grid[i][last];
                grid[i][last] = tmp;
            }
        }
    }


    public static Vector2 cellCenter(int r, int c) {
        // Cells are 110 units square with a centre offset of 55, and the row drives x, so (2, 0)
        // gives (275, 55).
        float x = 110 * r + 55.0F;
        float y = 110 * c + 55.0F;
        return new Vector2(x, y);
    }

    public static CellView.Section sectionOf(int r, int c) {
        if (r >= 0 && r <= 2 && c >= 0 && c <= 2) {
            return CellView.Section.ONE;
        }
        if (r >= 0 && r <= 2 && c >= 3 && c <= 5) {
            return CellView.Section.TWO;
        }
        if (r >= 0 && r <= 2 && c >= 6 && c <= 8) {
            return CellView.Section.THREE;
        }

        if (r >= 3 && r <= 5 && c >= 0 && c <= 2) {
            return CellView.Section.FOUR;
        }
        if (r >= 3 && r <= 5 && c >= 3 && c <= 5) {
            return CellView.Section.FIVE;
        }
        if (r >= 3 && r <= 5 && c >= 6 && c <= 8) {
            return CellView.Section.SIX;
        }

        if (r >= 6 && r <= 8 && c >= 0 && c <= 2) {
            return CellView.Section.SEVEN;
        }
        if (r >= 6 && r <= 8 && c >= 3 && c <= 5) {
            return CellView.Section.EIGHT;
        }
        if (r >= 6 && r <= 8 && c >= 6 && c <= 8) {
            return CellView.Section.NINE;
        }

        // Boxes are numbered row-major, so (4, 7) is SIX, and any coordinate outside 0..8 gives
        // ZERO.
        return CellView.Section.ZERO;
    }


    public static boolean matchesSolution(int[][] board, int[][] expected) {
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // board holds 1 to 9 while expected holds 0 to 8, so an expected 4 matches a board
                // 5.
                if (board[i][j] != expected[i][j] + 1) {
                    return false;
                }
            }
        }
        return true;
    }

}
