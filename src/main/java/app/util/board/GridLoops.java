/*
 * Fixed-size loop helpers that pass every index to a callback.
 */
package app.util.board;

import functional.Callback;
import functional.InputConsumer;

public final class GridLoops {

    /**
     * Visits 24 cells row by row across 4 rows and 6 columns; for example, (0,5) is followed by
     * (1,0).
     */
    public static void forEachCell(InputConsumer<Integer, Integer> cellConsumer) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 6; col++) {
                cellConsumer.accept(row, col);
            }
        }
    }

    /**
     * Calls back with 0, 1 and 2, in that order.
     */
    public static void forEachIndex(Callback<Integer> indexConsumer) {
        for (int i = 0; i < 3; i++) {
            indexConsumer.accept(i);
        }
    }
}
