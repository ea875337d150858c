/*
 * Passes bytes through unchanged: both methods return the very array they receive.
 */
package io.transform;

public final class IdentityByteTransform implements ByteTransform {
    @Override
    public byte[] encode(byte[] data) {
        return data;
    }

    @Override
    public byte[] decode(byte[] data) {
        return data;
    }
}
