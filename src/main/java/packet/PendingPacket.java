package packet;

import java.nio.ByteBuffer;

/**
 * The packet being read: its header, the data size it announced and the buffer filling up.
 */
public final class PendingPacket {

    private PacketHeader header;
    private int expectedLength;
    private ByteBuffer dataBuffer;

    public PacketHeader getHeader() {
        return header;
    }

    public void setHeader(PacketHeader header) {
        this.header = header;
    }

    public int getExpectedLength() {
        return expectedLength;
    }

    public void setExpectedLength(int expectedLength) {
        this.expectedLength = expectedLength;
    }

    public ByteBuffer getDataBuffer() {
        return dataBuffer;
    }

    public void setDataBuffer(ByteBuffer dataBuffer) {
        this.dataBuffer = dataBuffer;
    }
}
