/*
 * Reads a byte stream incrementally as packets made of one header byte, a 2-byte or 4-byte length
 * (4 when the header is big-sized), and then that many payload bytes. decode starts from the
 * handler's stored read state and passes input through readHeader, readDataSize, readSizeFragment
 * and readData. Each step consumes a prefix and returns the leftover bytes in the handler's
 * DecodeResult. One call can finish several packets, and a partial packet carries over in the
 * handler's PendingPacket and stored state. Finished payloads are decrypted, then decompressed,
 * and then handed to the listener.
 */
package decoder;

import com.nordebex.core.network.zero.codec.packet.PacketReadState;

import app.codec2.ByteCodec;
import io.transform.ByteTransform;
import header.PacketHeaderDecoder;
import net.alvotec.PacketHandler;
import packet.DecodeResult;
import packet.PendingPacket;
import packet.PacketHeader;
import util.misc.ByteUtils;

import java.nio.ByteBuffer;

public final class PacketDecoderImpl implements PacketDecoder {

    private ByteTransform decompressor;
    private ByteCodec encryptor;
    private PacketListener packetListener;

    /**
     * The length must be complete in this chunk to be read directly. For example, with a short
     * length and 3 input bytes, it reads 2 bytes and returns 1 leftover byte. With 1 input byte,
     * that byte is stored and the state moves to WAIT_DATA_SIZE_FRAGMENT.
     */
    private DecodeResult readDataSize(PacketHandler handler, byte[] input) {
        PendingPacket decoder = handler.getDecoder();
        PacketReadState readState = PacketReadState.WAIT_DATA;
        // A value of -1 marks that the chunk is too short to hold the length field.
        int dataSize = -1;
        int sizeLen = 2;

        //
        // We will read the data size
        //
        if (decoder.getHeader().isBigSized()) {
            sizeLen = 4;

            if (input.length >= 4)
                dataSize = ByteUtils.readInt(input);
        } else {
            if (input.length >= 2)
                dataSize = ByteUtils.readShort(input);
        }

        byte[] remaining = new byte[0];
        if (dataSize != -1) {
            decoder.setExpectedLength(dataSize);
            // The payload buffer has exactly the announced capacity, which readData later checks.
            decoder.setDataBuffer(ByteBuffer.allocate(dataSize));

            remaining = ByteUtils.copyRange(input, sizeLen, input.length - sizeLen);
        } else {
            readState = PacketReadState.WAIT_DATA_SIZE_FRAGMENT;

            // Input here is shorter than sizeLen, so it always fits. An empty input, when the
            // header byte ended the chunk, also lands here, stores nothing and waits for more
            // bytes.
            ByteBuffer buffer = ByteBuffer.allocate(sizeLen);
            buffer.put(input);
            decoder.setDataBuffer(buffer);
        }

        DecodeResult result = handler.getEncoder();
        result.setReadState(readState);
        result.setRemainingBytes(remaining);
        return result;
    }

    /**
     * Finishes a length field split across chunks. sizeLen becomes the count of length bytes still
     * missing. For example, a big-sized header with 1 byte already stored needs 3. With 5 new
     * bytes, 3 complete the length and 2 are returned.
     */
    private DecodeResult readSizeFragment(PacketHandler handler, byte[] input) {
        PendingPacket decoder = handler.getDecoder();
        PacketReadState readState = PacketReadState.WAIT_DATA_SIZE_FRAGMENT;
        ByteBuffer buffer = decoder.getDataBuffer();
        int dataSize;
        int sizeLen;

        //
        // We will try and read the remaining data size bytes
        //
        if (decoder.getHeader().isBigSized())
            sizeLen = 4 - buffer.position();
        else
            sizeLen = 2 - buffer.position();

        byte[] remaining;
        if (input.length >= sizeLen) {
            // Write inside the holder buffer
            buffer.put(input, 0, sizeLen);
            // Flipping switches the holder from writing to reading from its start, so getInt or
            // getShort reads the stored bytes.
            buffer.flip();

            // Extract the data size
            if (decoder.getHeader().isBigSized())
                dataSize = buffer.getInt();
            else
                dataSize = buffer.getShort();

            // Set the decoder data size
            decoder.setExpectedLength(dataSize);

            // Create the buffer for holding the incoming data
            decoder.setDataBuffer(ByteBuffer.allocate(dataSize));

            // Get the remaining bytes
            readState = PacketReadState.WAIT_DATA;

            if (input.length > sizeLen)
                remaining = ByteUtils.copyRange(input, sizeLen, input.length - sizeLen);
            else
                remaining = new byte[0];
        } else {
            // Write on the holder buffer and do nothing else
            // while waiting for more data
            buffer.put(input);
            // All of this input went into the holder, and the state stays WAIT_DATA_SIZE_FRAGMENT.
            remaining = new byte[0];
        }

        DecodeResult result = handler.getEncoder();
        result.setReadState(readState);
        result.setRemainingBytes(remaining);
        return result;
    }

    /**
     * Only the first byte carries the header flags. decode calls this only while input is
     * non-empty, so input[0] exists.
     */
    private DecodeResult readHeader(PacketHandler handler, byte[] input) {
        PacketHeader header = PacketHeaderDecoder.decode(input[0]);
        PendingPacket decoder = handler.getDecoder();
        decoder.setHeader(header);

        byte[] remaining = ByteUtils.copyRange(input, 1, input.length - 1);
        DecodeResult result = handler.getEncoder();
        result.setReadState(PacketReadState.WAIT_DATA_SIZE);
        result.setRemainingBytes(remaining);
        return result;
    }

    private DecodeResult readData(PacketHandler handler, byte[] input) {
        PendingPacket decoder = handler.getDecoder();
        PacketReadState readState = PacketReadState.WAIT_DATA;
        ByteBuffer buffer = decoder.getDataBuffer();
        // missing is the count of payload bytes still needed. Input beyond it belongs to the next
        // packet and is copied out before writing.
        int missing = buffer.remaining();
        byte[] remaining = null;

        if (input.length > missing)
            remaining = ByteUtils.copyRange(input, missing, input.length - missing);

        byte[] data;
        // A length of 0 gives missing 0, so the packet completes at once with an empty payload,
        // even when no bytes follow.
        if (input.length >= missing) {
            buffer.put(input, 0, missing);

            // Throws if the buffer is not the one sized for this length. decode catches the
            // exception.
            if (decoder.getExpectedLength() != buffer.capacity()) {
                throw new IllegalStateException("Expected data size differs from the buffer capacity! Expected: " + decoder.getExpectedLength() + ", Buffer size: " + buffer.capacity());
            }

            // Do post-processing if necessary
            if (decoder.getHeader().isEncrypted()) {
                data = buffer.array();
                buffer = ByteBuffer.wrap(encryptor.decode(data));
            }

            if (decoder.getHeader().isCompressed()) {
                data = buffer.array();
                buffer = ByteBuffer.wrap(decompressor.decode(data));
            }

            // We got the data, calling the packet listener and back to read the new packet
            data = buffer.array();
            packetListener.onPacket(handler, data);

            // Any leftover bytes now start a new packet's header.
            readState = PacketReadState.WAIT_NEW_PACKET;
        } else
            buffer.put(input);

        if (remaining == null)
            remaining = new byte[0];

        DecodeResult result = handler.getEncoder();
        result.setReadState(readState);
        result.setRemainingBytes(remaining);
        return result;
    }

    @Override
    public void setDecompressor(ByteTransform decompressor) {
        this.decompressor = decompressor;
    }

    @Override
    public void setEncryptor(ByteCodec encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public void decode(PacketHandler handler, byte[] packetBytes) {
        PacketReadState readState = handler.getReadState();

        try {
            // The checks run in sequence, not as alternatives. A state set by one step is handled
            // by the next check in the same pass, in the order the packet is laid out.
            while (packetBytes.length > 0) {
                handler.getEncoder();
                if (readState == PacketReadState.WAIT_NEW_PACKET) {
                    DecodeResult result = readHeader(handler, packetBytes);
                    readState = result.getReadState();
                    packetBytes = result.getRemainingBytes();
                }

                if (readState == PacketReadState.WAIT_DATA_SIZE) {
                    DecodeResult result = readDataSize(handler, packetBytes);
                    readState = result.getReadState();
                    packetBytes = result.getRemainingBytes();
                }

                if (readState == PacketReadState.WAIT_DATA_SIZE_FRAGMENT) {
                    DecodeResult result = readSizeFragment(handler, packetBytes);
                    readState = result.getReadState();
                    packetBytes = result.getRemainingBytes();
                }

                if (readState == PacketReadState.WAIT_DATA) {
                    DecodeResult result = readData(handler, packetBytes);
                    readState = result.getReadState();
                    packetBytes = result.getRemainingBytes();
                }
            }
        } catch (Exception e) {
            // On any exception, the rest of this chunk is dropped and the next call starts by
            // reading a new header.
            e.printStackTrace();
            readState = PacketReadState.WAIT_NEW_PACKET;
        }

        // Storing the state lets a packet split across calls resume where it stopped.
        handler.setReadState(readState);
    }

    @Override
    public void setListener(PacketListener packetDecoderListener) {
        this.packetListener = packetDecoderListener;
    }
}
