/*
 * Static helpers for a 5-column, 8-row grid: cell-to-screen mapping, the heading between two
 * points, and two walks over its 40 cells, column by column.
 */
package app.board5;

import com.badlogic.gdx.math.Vector2;

import shooting.Coordinate;
import shooting.LoopIndex;

import functional.InputConsumer;
import functional.Callback;

import com.badlogic.gdx.math.MathUtils;

public final class GridHelper {

    public static Vector2 toScreen(Coordinate coordinate) {
        // Cells sit 174 units apart from (195, 300); cell (2, 3) maps to (543, 822).
        return new Vector2(coordinate.i * 174 + 195, coordinate.j * 174 + 300);
    }

    // angle in degrees
    public static float angleBetween(Vector2 a, Vector2 b) {
        // atan2 receives (dx, dy), so 0 points up and 90 points right: b one unit right of a gives
        // 90.
        return MathUtils.atan2(b.x - a.x, b.y - a.y) * MathUtils.radiansToDegrees;
    }

    public static void forEachCell(InputConsumer<Integer, Integer> consumer) {
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 8; j++) {
                consumer.accept(i, j);
            }
        }
    }

    // the same LoopIndex instance is passed on every call
    public static void forEachCellReusing(Callback<LoopIndex> callback) {
        LoopIndex index = new LoopIndex();
        int k = 0;
        int i = 0;
        while (i < 5) {
            int j = 0;
            while (j < 8) {
                index.i = i;
                index.j = j;
                // k is the visit order, i * 8 + j, from 0 to 39; a callback that keeps a value
                // must copy it, as the next call overwrites it.
                index.k = k++;
                callback.accept(index);
                j += 1;
            }
            i += 1;
        }
    }
}
