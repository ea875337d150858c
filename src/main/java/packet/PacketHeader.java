package packet;

/**
 * Flags of a frame's first byte. BINARY is always set by the encoder and not read back.
 */
public final class PacketHeader {

    public static final int BINARY = 0x80;
    public static final int ENCRYPTED = 0x40;
    public static final int COMPRESSED = 0x20;
    /** The data size takes 4 bytes instead of 2. */
    public static final int BIG_SIZED = 0x08;

    private final boolean encrypted;
    private final boolean compressed;
    private final boolean bigSized;

    public PacketHeader(boolean encrypted, boolean compressed, boolean bigSized) {
        this.encrypted = encrypted;
        this.compressed = compressed;
        this.bigSized = bigSized;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isBigSized() {
        return bigSized;
    }
}
