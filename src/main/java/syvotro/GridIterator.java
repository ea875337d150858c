/*
 * Calls action on every (row, column) of a 9 by 7 grid, row-major, making 63 calls.
 */
package syvotro;

import functional.InputConsumer;

public final class GridIterator {
    public static void forEachCell(InputConsumer<Integer, Integer> action) {
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 7; column++) {
                action.accept(row, column);
            }
        }
    }
}
