/*
 * Declares a two-way byte array conversion through encode and decode.
 */
package io.transform;

public interface ByteTransform {
    byte[] encode(byte[] data);
    byte[] decode(byte[] data);
}
