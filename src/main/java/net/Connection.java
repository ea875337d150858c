package net;

import data.Packet;
import decoder.PacketListener;

/**
 * Extends PacketListener so an implementation can register with a packet decoder and get onPacket
 * calls. In TcpConnection, send before start only queues.
 */
public interface Connection extends PacketListener
{


    /**
     * Active connection with given message listener
     *
     * @param listener the {@link MessageListener} callback when receive a packet from server
     */
    public void start(MessageListener listener);

    /**
     * Sending the given packet to server
     *
     * @param packet the {@link Packet} to send
     */
    public void send(Packet packet);

    /**
     * Set closing callback when on socket closed
     *
     * @param callback the {@link Runnable} called when on socket closed
     */
    public void setCloseCallback(Runnable callback);

    /***
     * close the socket
     *
     */
    public void close();


}
