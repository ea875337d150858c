/*
 * Static helpers for a 9-row by 7-column grid of six colors numbered 0 to 5. They cover
 * zero-filled grids and a random solution built with per-row and per-column counters. Others give
 * batches of 100 random booleans or colors, map a cell to pixels at a 145-pixel pitch, and compare
 * two Combine values by type and anchor.
 */
package syvotro;

import com.badlogic.gdx.math.Vector2;
import game.board.Combine;
import com.badlogic.gdx.math.MathUtils;

public final class SyvoTro {
    /**
     * Returns a rowCount by columnCount grid with every cell set to 0. A negative count throws
     * NegativeArraySizeException.
     */
    public static byte[][] newByteGrid(int rowCount, int columnCount) {
        byte[][] grid = new byte[rowCount][columnCount];
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                grid[row][column] = 0;
            }
        }
        return grid;
    }

    public static int[][] newIntGrid(int rowCount, int columnCount) {
        int[][] grid = new int[rowCount][columnCount];
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                grid[row][column] = 0;
            }
        }
        return grid;
    }

    // Picks a random color per cell, retrying while that color has been counted three times in its row or column.
    public static byte[][] generateSolution() {
        byte[][] solution = newByteGrid(9, 7);
        // Counters are indexed [column][color] and [row][color], one slot for each of the six
        // colors.
        byte[][] usedByColumn = newByteGrid(7, 6);
        byte[][] usedByRow = newByteGrid(9, 6);
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 7; column++) {
                byte color;
                do {
                    color = randomDigit();
                    // Every draw is counted before the check, including rejected ones. For
                    // example, if color 2 already has a count of 2 in this row, drawing it raises
                    // the count to 3 and the loop draws again.
                    usedByRow[row][color]++;
                    usedByColumn[column][color]++;
                } while (usedByRow[row][color] >= 3 || usedByColumn[column][color] >= 3);
                solution[row][column] = color;
                // When the cell above holds a different color, this row's counters for every other
                // color reset to 0, and only the chosen color keeps its count.
                int previousRow = row - 1;
                if (previousRow > -1 && solution[previousRow][column] != color) {
                    for (int possibleColor = 0; possibleColor < 6; possibleColor++) {
                        if (possibleColor != color) {
                            usedByRow[row][possibleColor] = 0;
                        }
                    }
                }
                // Likewise, when the cell to the left differs, this column's counters for every
                // other color reset.
                int previousColumn = column - 1;
                if (previousColumn > -1 && solution[row][previousColumn] != color) {
                    for (int possibleColor = 0; possibleColor < 6; possibleColor++) {
                        if (possibleColor != color) {
                            usedByColumn[column][possibleColor] = 0;
                        }
                    }
                }
            }
        }
        return solution;
    }

    public static boolean[] randomBooleans() {
        boolean[] booleans = new boolean[100];
        for (int i = 0; i < booleans.length; i++) {
            booleans[i] = MathUtils.randomBoolean();
        }
        return booleans;
    }

    public static byte[] randomBytes() {
        byte[] bytes = new byte[100];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = randomDigit();
        }
        return bytes;
    }

    /**
     * x comes from the column and y from the row, so row 1, column 2 maps to (357, 212).
     */
    public static Vector2 cellToVector(int row, int column) {
        return new Vector2(column * 145 + 67, row * 145 + 67);
    }

    /**
     * MathUtils.random(int, int) is inclusive, so each value from 0 to 5 can be returned.
     */
    public static byte randomDigit() {
        return (byte) MathUtils.random(0, 5);
    }

    /**
     * Two combines match when they have the same type and the same anchor at (row - down, column -
     * left). For example, row 5 with down 2 and row 4 with down 1 both anchor at row 3. No other
     * fields are compared.
     */
    public static boolean sameShape(Combine a, Combine b) {
        boolean same = false;
        if (a.getType() == b.getType()) {
            int rowA = a.getRow() - a.getDown();
            int columnA = a.getColumn() - a.getLeft();
            int rowB = b.getRow() - b.getDown();
            int columnB = b.getColumn() - b.getLeft();
            if (rowA == rowB && columnA == columnB) {
                same = true;
            }
        }
        return same;
    }
}
