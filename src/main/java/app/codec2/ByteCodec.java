/*
 * Declares a pair of byte-array transforms, encode and decode, that implementations supply.
 */
package app.codec2;

public interface ByteCodec {
    byte[] encode(byte[] input);
    byte[] decode(byte[] input);
}
