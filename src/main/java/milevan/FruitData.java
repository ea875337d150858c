/*
 * Holds an immutable byte type and byte duration, set once in the constructor and read through
 * getters.
 */
package milevan;

public class FruitData {
    
    private final byte type;
    private final byte duration;

    public FruitData(final byte type, final byte duration) {
        this.type = type;
        this.duration = duration;
    }

    public byte getDuration() {
        return duration;
    }

    public byte getType() {
        return type;
    }

    @Override
    public String toString() {
        return "FruitData{" + "type=" + type + ", duration=" + duration + '}';
    }
}
