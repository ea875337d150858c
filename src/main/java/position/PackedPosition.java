package position;

/**
 * A point on the billiard table in whole pixels, kept as shorts as it travels in fault packets.
 */
public class PackedPosition {

    public final short x;
    public final short y;

    public PackedPosition(short x, short y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PackedPosition{" + "x=" + x + ", y=" + y + '}';
    }
}
