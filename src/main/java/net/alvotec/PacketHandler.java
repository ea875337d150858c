/*
 * Contract for a packet codec holder that exposes its encoder, decoder and mutable read state,
 * plus a reset.
 */
package net.alvotec;

import com.nordebex.core.network.zero.codec.packet.PacketReadState;

import packet.DecodeResult;
import packet.PendingPacket;

public interface PacketHandler {
    DecodeResult getEncoder();

    void reset();

    PendingPacket getDecoder();

    PacketReadState getReadState();

    void setReadState(PacketReadState state);
}
