/*
 * Rounds float positions to the nearest whole grid cell, stored as shorts.
 */
package app.ralsatra;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.math.MathUtils;

public class Coordinate {

    public short gridX, gridY;

    public Coordinate(float x, float y) {
        // MathUtils.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2; the short cast wraps
        // values outside -32768..32767, e.g. 70000 becomes 4464.
        this.gridX = (short) MathUtils.round(x);
        this.gridY = (short) MathUtils.round(y);
    }

    public Coordinate(Vector2 position) {
        this.gridX = (short) MathUtils.round(position.x);
        this.gridY = (short) MathUtils.round(position.y);
    }

    @Override
    public String toString() {
        return "Coordinate{" +
                "x=" + gridX +
                ", y=" + gridY +
                '}';
    }

}
