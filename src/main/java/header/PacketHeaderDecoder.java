/*
 * Turns a frame's first byte into a PacketHeader by testing the encrypted, compressed and
 * big-sized bits; the binary bit is not read.
 */
package header;

import packet.PacketHeader;

/**
 * Reads the flags of a frame's first byte.
 */
public final class PacketHeaderDecoder {

    private PacketHeaderDecoder() {
    }

    public static PacketHeader decode(byte headerByte) {
        return new PacketHeader(
                (headerByte & PacketHeader.ENCRYPTED) != 0,
                (headerByte & PacketHeader.COMPRESSED) != 0,
                (headerByte & PacketHeader.BIG_SIZED) != 0);
    }
}
