/*
 * Holds a numbered record that pairs a hole cell with a position as short coordinates, built
 * either from a float vector and a PackedPosition or from raw values.
 */
package ralvono;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.math.Vector2;

import position.PackedPosition;

public class RalvoNo {

    public byte number;

    public short holeX;

    public short holeY;

    public short positionX;

    public short positionY;

    /**
     * Hole coordinates go through MathUtils.toInt and are then narrowed to short, so values outside
     * -32768 to 32767 wrap.
     */
    public RalvoNo(byte number, Vector2 hole, PackedPosition position) {
        this.number = number;
        // floor rounds toward negative infinity before narrowing, so a hole at x = -0.5 becomes -1
        // rather than 0.
        this.holeX = (short) MathUtils.floor(hole.x);
        this.holeY = (short) MathUtils.floor(hole.y);
        // Position values are copied as they are, with no conversion.
        this.positionX = position.x;
        this.positionY = position.y;
    }

    public RalvoNo(byte number, short holeX, short holeY, short positionX, short positionY) {
        this.number = number;
        this.holeX = holeX;
        this.holeY = holeY;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public String toString() {
        return "RalvoNo{" + "number=" + number + ", holeX=" + holeX + ", holeY=" + holeY + ", positionX=" + positionX + ", positionY=" + positionY + '}';
    }

}
