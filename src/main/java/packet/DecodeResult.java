package packet;

import com.nordebex.core.network.zero.codec.packet.PacketReadState;

/**
 * What one step of the packet reader leaves: the next read state and the bytes it did not use.
 */
public final class DecodeResult {

    private PacketReadState readState;
    private byte[] remainingBytes;

    public PacketReadState getReadState() {
        return readState;
    }

    public void setReadState(PacketReadState readState) {
        this.readState = readState;
    }

    public byte[] getRemainingBytes() {
        return remainingBytes;
    }

    public void setRemainingBytes(byte[] remainingBytes) {
        this.remainingBytes = remainingBytes;
    }
}
