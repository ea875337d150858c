/*
 * A square grid-cell body sprite, 110 units a side, placed from a root point by its column and
 * row. It carries a flag that callers set and clear to mark the cell fixed.
 */
package app.grid;

import com.badlogic.gdx.math.Vector2;
import game.body.BodySprite;
import shooting.Coordinate;
import theme2.Colors;

public class GridCell extends BodySprite {

    private final Coordinate coordinate;
    private boolean fixed;

    public GridCell(int x, int y, Vector2 root) {
        // Position is root plus 110 per step: x=2, y=3 with root (10, 20) gives (230, 350).
        super(root.x + x * 110, root.y + y * 110, 110, 110);
        this.coordinate = new Coordinate(x, y);
        this.setColor(Colors.white);
    }

    public void setFixed() {
        this.fixed = true;
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public void clearFixed() {
        this.fixed = false;
    }

    @Override
    public String toString() {
        return "Cell{" +
                "coordinate=" + coordinate +
                ", fixedValue=" + fixed +
                '}';
    }
}
