/*
 * Immutable snapshot of a kunai: a depth value, a rotation and a side byte. Its toString labels
 * the depth as attachedDeep.
 */
package kunai;

public class KunaiData {

    private final float depth, rotation;

    private final byte position;

    public KunaiData(float depth, float rotation, byte position) {
        this.depth = depth;
        this.rotation = rotation;
        this.position = position;
    }

    public float getDepth() {
        return depth;
    }

    public byte getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public String toString() {
        return "KunaiData{" +
                "attachedDeep=" + depth +
                ", rotation=" + rotation +
                ", position=" + position +
                '}';
    }
}
