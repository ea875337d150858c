package net;

public interface ByteReceiver
{


    /**
     * UdpConnection passes its reused 10240-byte buffer without a length, so copy anything kept.
     */
    public void receive(byte[] data);


}
