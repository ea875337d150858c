// Stand-in for the maker's network library (nordebex) PacketReadState: the states of the framed
// packet reader (header byte, data size, split data size, data).
package com.nordebex.core.network.zero.codec.packet;

public enum PacketReadState {
    WAIT_NEW_PACKET,
    WAIT_DATA_SIZE,
    WAIT_DATA_SIZE_FRAGMENT,
    WAIT_DATA
}
