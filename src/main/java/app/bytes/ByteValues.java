/*
 * Returns a random byte from 1 to 3 or from 1 to 4, both ends included, via MathUtils.random.
 */
package app.bytes;

import com.badlogic.gdx.math.MathUtils;

public final class ByteValues {

    public static byte getThreeByte() {
        return (byte)MathUtils.random(1, 3);
    }

    public static byte getFourByte() {
        return (byte)MathUtils.random(1, 4);
    }
}
