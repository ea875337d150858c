/*
 * Holds a tile's value with the row and column given at construction; only the value can change
 * later.
 */
package game.tile;

public class TileData {
    private int value;
    private int row;
    private int col;

    public TileData(int value, int i, int j) {
        this.value = value;
        this.row = i;
        this.col = j;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TileData{" +
                "value=" + value +
                ", i=" + row +
                ", j=" + col +
                '}';
    }

    /**
     * Leaves value, row and column at zero.
     */
    public TileData() {
    }
}
