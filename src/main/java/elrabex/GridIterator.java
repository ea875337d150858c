package elrabex;

import shooting.LoopIndex;

import functional.Callback;
import functional.InputConsumer;

/**
 * Walks the 10 x 10 board of Line98, Block1010 and PopStar, rows 0 to 9 outside and columns 0 to 9
 * inside. Both walks go in the same order, so values saved cell by cell with forEachCell are read
 * back with forEachIndexedCell at index.k.
 */
public final class GridIterator {

    /**
     * Calls back 100 times with (row, column).
     */
    public static void forEachCell(InputConsumer<Integer, Integer> consumer) {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                consumer.accept(i, j);
            }
        }
    }

    /**
     * The same LoopIndex instance is passed on every call, with k = i * 10 + j; for example, (2, 3)
     * gives 23.
     */
    public static void forEachIndexedCell(Callback<LoopIndex> callback) {
        LoopIndex index = new LoopIndex();
        int k = 0;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                index.i = i;
                index.j = j;
                index.k = k++;
                callback.accept(index);
            }
        }
    }
}
