/*
 * Holds one square of the board: its grid coordinate and the occupying player, where 0 means
 * empty. Bounds come from the indices as 90-unit squares inset 25 from the offset, so cell (2, 3)
 * starts at offset plus (205, 295).
 */
package gomoku.board;

import com.badlogic.gdx.math.Vector2;
import game.body.BodySprite;
import shooting.Coordinate;

public class Cell extends BodySprite {
    private final Coordinate coordinate;
    private byte player;

    public Cell(int i, int j, Vector2 offset) {
        super(
                offset.x + 25.0F + i * 90,
                offset.y + 25.0F + j * 90,
                90.0F,
                90.0F);
        coordinate = new Coordinate(i, j);
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public byte getPlayer() {
        return player;
    }

    public void reset() {
        // Setting 0 makes the cell count as empty again for GomokuBoard.cellAt; the marker actor
        // is removed separately by the board.
        player = 0;
    }

    public void setPlayer(byte player) {
        this.player = player;
    }

    @Override
    public String toString() {
        return "Cell{" +
                "coordinate=" + coordinate +
                ", player=" + player +
                '}';
    }
}
