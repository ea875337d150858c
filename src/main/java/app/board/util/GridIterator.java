/*
 * Calls the consumer with every (row, col) pair of a 4-by-7 grid, row 0 first and columns 0 to 6
 * within each row, for 28 calls in all.
 */
package app.board.util;

import functional.InputConsumer;

public final class GridIterator {
    public static void forEachCell(InputConsumer<Integer, Integer> consumer) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 7; col++) {
                consumer.accept(row, col);
            }
        }
    }
}
