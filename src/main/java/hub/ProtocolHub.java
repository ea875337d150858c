package hub;

import com.nordebex.core.network.zero.codec.packet.PacketReadState;

import net.alvotec.PacketHandler;
import packet.DecodeResult;
import packet.PendingPacket;

/**
 * The decode state of one connection: the read state, the packet being read and the result object
 * each read step hands back. A new one waits for the header byte of a new packet.
 */
public final class ProtocolHub implements PacketHandler {

    private DecodeResult decodeResult;
    private PendingPacket pendingPacket;
    private PacketReadState readState;

    private ProtocolHub() {
        reset();
    }

    public static PacketHandler create() {
        return new ProtocolHub();
    }

    @Override
    public DecodeResult getEncoder() {
        return decodeResult;
    }

    /**
     * Drops any half-read packet and waits for a new one.
     */
    @Override
    public void reset() {
        decodeResult = new DecodeResult();
        pendingPacket = new PendingPacket();
        readState = PacketReadState.WAIT_NEW_PACKET;
    }

    @Override
    public PendingPacket getDecoder() {
        return pendingPacket;
    }

    @Override
    public PacketReadState getReadState() {
        return readState;
    }

    @Override
    public void setReadState(PacketReadState state) {
        readState = state;
    }
}
