/*
 * Runs one TCP client session on two background tasks launched by start. The sender drains a queue
 * of packets, wraps each one's bytes in a message, encodes it and writes it to the socket. The
 * receiver copies each socket read into a byte array for the decoder, which calls back onPacket,
 * where the payload becomes a ZeroArray for the MessageListener. Both loops watch the volatile
 * closed flag, which close or end of stream sets, and each call to start spawns a further pair of
 * loops.
 */
package net;

import app.codec2.NoOpByteCodec;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.nordebex.common.data.zero.ZeroArray;
import data.Packet;
import decoder.PacketDecoder;
import decoder.PacketDecoderImpl;
import encoder.DefaultPacketEncoder;
import encoder.PacketEncoder;
import functional.Callback;
import hub.ProtocolHub;
import message.Message;
import packet.PacketImpl;
import net.alvotec.PacketHandler;
import codec.ByteArrayDecoder;
import io.transform.IdentityByteTransform;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TcpConnection implements Connection
{


    private final Socket socket;
    private final DataOutputStream output;
    private final DataInputStream input;
    private final ByteArrayOutputStream buffer;

    private final PacketHandler protocol;

    private final PacketEncoder encoder;
    private final PacketDecoder decoder;

    private final Queue<Packet> sendQueue;
    private MessageListener listener;

    /**
     * Volatile so a close made on one thread is seen by both loop threads without locking.
     */
    private volatile boolean closed;

    private Callback<Throwable> errorHandler;

    private Runnable closeCallback;

    private final CommandController commandController = CommandController.INSTANCE;


    public TcpConnection(final String hostAddress, final int port)
        throws IOException
    {
        socket = new Socket(hostAddress, port);
        output = new DataOutputStream(socket.getOutputStream());
        input = new DataInputStream(socket.getInputStream());
        buffer = new ByteArrayOutputStream();

        protocol = ProtocolHub.create();
        protocol.reset();

        final NoOpByteCodec codec = new NoOpByteCodec();
        final IdentityByteTransform transform = new IdentityByteTransform();

        encoder = new DefaultPacketEncoder();
        encoder.setEncryptor(codec);
        encoder.setCompressor(transform);

        decoder = new PacketDecoderImpl();
        decoder.setEncryptor(codec);
        decoder.setDecompressor(transform);
        // The same codec and transform serve both directions, and this object is the decoder's
        // listener, so decoded packets arrive at onPacket.
        decoder.setListener(this);

        sendQueue = new ConcurrentLinkedQueue<>();
        closed = false;
    }


    private void startReceiving(final MessageListener l)
    {
        listener = l;
        commandController.executeTask(new         Runnable()
        {
            @Override
            public void run()
            {
                int bytesReaded;
                byte[] data;

                Exception occurException = null;
                data = new byte[10240];
                try
                {
                    while(true)
                    {
                        bytesReaded = input.read(data, 0, 10240);
                        // A read of -1 means the peer closed the stream; the flag check ends the
                        // loop after the next read if close was called elsewhere, and setting
                        // closed here also stops the sender loop.
                        if(bytesReaded == -1 || closed)
                        {
                            closed = true;
                            socket.close();
                            break;
                        }
                        else
                        {
                            // Resetting first makes toByteArray return only this read, so a
                            // 300-byte read gives a 300-byte array rather than the whole
                            // 10240-byte buffer.
                            buffer.reset();
                            buffer.write(data, 0, bytesReaded);
                            decoder.decode(protocol, buffer.toByteArray());
                        }
                    }

                    if(closeCallback != null)
                        closeCallback.run();
                }
                catch(IOException | RuntimeException e)
                {
                    occurException = e;
                }
                finally
                {
                    // A close during a blocking read throws into the catch, so that path skips the
                    // close callback above and is reported only if an error handler is set.
                    if(occurException != null && errorHandler != null)
                        errorHandler.accept(occurException);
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
                Message message;
                // Busy-polls while open: with an empty queue the loop spins without waiting.
                while(!closed)
                {
                    if(!sendQueue.isEmpty())
                    {
                        packet = sendQueue.poll();
                        message = PacketImpl.create();
                        message.setData(packet.getBytes());
                        packetBytes = encoder.encode(message).getData();
                        try
                        {
                            output.write(packetBytes);
                            output.flush();
                        }
                        catch(IOException e)
                        {
                            if(errorHandler != null)
                                errorHandler.accept(e);
                        }
                    }
                }
            }
        });
    }



    @Override
    public void start(final MessageListener listener)
    {
        // The sender starts first; startReceiving stores the listener before its task reads
        // anything.
        startSending();
        startReceiving(listener);
    }



    @Override
    public void send(final Packet packet)
    {
        sendQueue.add(packet);
    }



    @Override
    public void setCloseCallback(final Runnable callback)
    {
        closeCallback = callback;
    }



    @Override
    public void close()
    {
        try
        {
            // The flag is set before the socket closes so both loops see it, and unsent queued
            // packets are dropped; the close callback still runs in finally even if closing
            // throws.
            closed = true;
            sendQueue.clear();
            socket.close();
        }
        catch(IOException e)
        {
            if(errorHandler != null)
                errorHandler.accept(e);
        }
        finally
        {
            if(closeCallback != null)
                closeCallback.run();
        }
    }



    @Override
    public void onPacket(final PacketHandler protocol, final byte[] data)
    {
        // ZeroArray must be a Packet for this call to compile; the decoder runs only inside the
        // receiver task, so the listener stored by start is already set here.
        final ZeroArray zeroArray = ByteArrayDecoder.decode(data);
        listener.onMessage(zeroArray);
    }


}
