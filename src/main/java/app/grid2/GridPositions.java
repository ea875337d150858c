package app.grid2;

import com.badlogic.gdx.math.Vector2;

public final class GridPositions {
    // Cells lie 90 units apart, starting 70 units from the origin.
    public static Vector2 gridToPosition(int i, int i2) {
        // Example: cell (2, 3) gives (250, 340). Each call returns a new vector.
        return new Vector2(i * 90 + 70.0f, i2 * 90 + 70.0f);
    }
}
