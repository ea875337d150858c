/*
 * Identity codec whose encode and decode both return the very array they receive, unchanged.
 */
package app.codec2;

public final class NoOpByteCodec implements ByteCodec {
    @Override
    public byte[] encode(byte[] input)
    {
        return input;
    }

    @Override
    public byte[] decode(byte[] input)
    {
        return input;
    }
}
