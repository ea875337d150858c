package app.bytes;

import app.math.RandomUtils;

public final class ByteValues {

    /**
     * Bounds 1 and 3 both fit in a byte, so the cast keeps them.
     */
    public static byte getThreeByte() {
        return (byte)RandomUtils.random(1, 3);
    }

    public static byte getFourByte() {
        return (byte)RandomUtils.random(1, 4);
    }
}
