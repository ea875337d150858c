/*
 * Exchanges UDP datagrams with one host and port through a socket bound to a system-chosen local
 * port, using two background tasks launched by start. A sender drains a queue of packets, and a
 * receiver hands each datagram's bytes to a ByteReceiver. Errors are logged only when debug flags
 * are on and never stop either loop. close sets the volatile closed flag, drops queued packets and
 * closes the socket.
 */
package net;

import com.ixmeren.gamebox.hud.controller.CommandController;
import data.Packet;
import app.util2.DebugFlags;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class UdpConnection
{


    private final DatagramSocket socket;

    private final int port;

    private final InetAddress address;

    private final Queue<Packet> sendQueue;

    private volatile boolean closed;

    private final CommandController commandController = CommandController.INSTANCE;


    public UdpConnection(    final String hostAddress,
                             final int port)
        throws SocketException,
               UnknownHostException
    {
        this.port                                   = port;
        socket                                      = new DatagramSocket();
        address                                     = InetAddress.getByName(hostAddress);
        sendQueue                                   = new ConcurrentLinkedQueue<>();
        closed                                      = false;
    }


    private void startReceiving(final ByteReceiver receiver)
    {
        commandController.executeTask(new         Runnable()
        {
            @Override
            public void run()
            {
                // One buffer is reused for all datagrams; a datagram longer than 10240 bytes is
                // cut to that length by receive.
                final byte[] data   = new byte[10240];
                DatagramPacket packet;
                while(true)
                {
                    try
                    {
                        packet          = new DatagramPacket(data, 10240);
                        // Checked before each blocking receive; a close while blocked makes
                        // receive throw, which is logged, and the next pass breaks out here.
                        if(closed)
                            break;
                        socket.receive(packet);
                        // Only the bytes of the received datagram are passed on.
                        receiver.receive(Arrays.copyOf(data, packet.getLength()));
                    }
                    catch(final IOException e)
                    {
                        if(DebugFlags.isEnabled())
                            Gdx.app.log("UDP", e.getMessage());
                    }
                }
            }
        });
    }


    private void startSending()
    {
        commandController.executeTask(new         Runnable()
        {
            @Override
            public void run()
            {
                byte[] packetBytes;
                Packet packet;
                DatagramPacket request;
                while(!closed)
                {
                    // Spins without waiting while the queue is empty.
                    if(sendQueue.isEmpty())
                        continue;

                    packet  = sendQueue.poll();
                    packetBytes = packet.getBytes();
                    // Each packet becomes one datagram to the fixed address and port; a failed
                    // send drops that packet and the loop moves on.
                    request = new DatagramPacket(packetBytes, packetBytes.length, address, port);
                    try
                    {
                        socket.send(request);
                    }
                    catch(final IOException e)
                    {
                        if(DebugFlags.isEnabled())
                            Gdx.app.log("UDP", e.getMessage());
                    }
                }
            }
        });
    }


    public void close()
    {
        closed = true;
        sendQueue.clear();
        socket.close();
    }


    /**
     * The system picks the local port when the socket is created, so it is known before start.
     */
    public int getLocalPort()
    {
        return socket.getLocalPort();
    }


    public void start(final ByteReceiver receiver)
    {
        startSending();
        startReceiving(receiver);
    }


    public void send(final Packet packet)
    {
        sendQueue.add(packet);
    }


}
