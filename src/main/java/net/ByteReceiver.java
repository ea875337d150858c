package net;

public interface ByteReceiver
{


    /**
     * UdpConnection passes a fresh array holding only the received datagram.
     */
    public void receive(byte[] data);


}
