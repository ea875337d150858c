package util.misc;

public final class ByteUtils {
    /** Reads a big-endian int from the first 4 bytes of buffer. */
    public static int readInt(byte[] buffer) {
        // Masking with 0xFF stops negative bytes from sign-extending. A buffer shorter than four
        // bytes throws.
        return ((buffer[0] & 0xFF) << 24)
                | ((buffer[1] & 0xFF) << 16)
                | ((buffer[2] & 0xFF) << 8)
                | (buffer[3] & 0xFF);
    }

    /** Reads a big-endian short from the first 2 bytes of buffer. */
    public static short readShort(byte[] buffer) {
        return (short) (((buffer[0] & 0xFF) << 8)
                | (buffer[1] & 0xFF));
    }

    /** Returns a new byte[] copied from base[offset..offset+length). */
    public static byte[] copyRange(byte[] base, int offset, int length) {
        // Throws unless length is non-negative and offset+length lies within base.
        byte[] result = new byte[length];
        System.arraycopy(base, offset, result, 0, length);
        return result;
    }
}
