package app.render;

import shooting.LoopIndex;

import functional.Callback;
import functional.InputConsumer;

/**
 * Walks the 4 x 4 board of 2048, rows 0 to 3 outside and columns 0 to 3 inside. Both walks go in
 * the same order, so a board saved with forEachCell is read back with forEachIndex at index.k.
 */
public final class BoardLoops {

    /**
     * Calls back 16 times with (row, column).
     */
    public static void forEachCell(InputConsumer<Integer, Integer> consumer) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                consumer.accept(i, j);
            }
        }
    }

    /**
     * The same LoopIndex instance is passed on every call, with k = i * 4 + j; for example, (2, 3)
     * gives 11.
     */
    public static void forEachIndex(Callback<LoopIndex> callback) {
        LoopIndex index = new LoopIndex();
        int k = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                index.i = i;
                index.j = j;
                index.k = k++;
                callback.accept(index);
            }
        }
    }
}
