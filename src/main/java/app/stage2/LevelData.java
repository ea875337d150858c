/*
 * Holds four 2D arrays, tiles, colors, counts and masks, as passed in. The getters return those
 * same arrays, so a change made through one getter is seen by every holder.
 */
package app.stage2;

public class LevelData {
    private final byte[][] tiles;
    private final byte[][] colors;
    private final int[][] counts;
    private final byte[][] masks;

    public LevelData(final byte[][] tiles, final byte[][] colors, final int[][] counts, final byte[][] masks) {
        this.tiles = tiles;
        this.colors = colors;
        this.counts = counts;
        this.masks = masks;
    }

    public byte[][] getTiles() {
        return this.tiles;
    }

    public byte[][] getMasks() {
        return this.masks;
    }

    public int[][] getCounts() {
        return this.counts;
    }

    public byte[][] getColors() {
        return this.colors;
    }
}
