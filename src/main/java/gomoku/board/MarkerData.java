/*
 * Mutable record of a marker's player byte (stored as position), row and column; set overwrites
 * all three, which lets a Marker reuse one instance.
 */
package gomoku.board;

public class MarkerData {
    private byte position;
    private byte row;
    private byte col;

    public MarkerData(byte position, byte row, byte col) {
        set(position, row, col);
    }

    public byte getCol() {
        return col;
    }

    public byte getPosition() {
        return position;
    }

    public byte getRow() {
        return row;
    }

    public void set(byte position, byte row, byte col) {
        this.position = position;
        this.row = row;
        this.col = col;
    }

    @Override
    public String toString() {
        return "MarkerData{" +
                "position=" + position +
                ", row=" + row +
                ", col=" + col +
                '}';
    }

    /**
     * Copies the three values, so later set calls on either instance leave the other unchanged.
     */
    public MarkerData(MarkerData other) {
        set(other.position, other.row, other.col);
    }
}
