package encoder;

import app.codec2.ByteCodec;
import io.transform.ByteTransform;
import message.Message;
import packet.PacketHeader;

import java.nio.ByteBuffer;

/**
 * Writes [header byte][data size][data]: the size takes 2 bytes, or 4 when it does not fit a short
 * (the header then says big-sized). Data is sent uncompressed; it is encrypted only when the
 * message says so.
 */
public final class DefaultPacketEncoder implements PacketEncoder {

    private ByteCodec encryptor;
    private ByteTransform compressor;

    @Override
    public void setEncryptor(ByteCodec encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    public void setCompressor(ByteTransform compressor) {
        this.compressor = compressor;
    }

    @Override
    public Message encode(Message message) {
        byte[] data = message.getData();
        int header = PacketHeader.BINARY;

        if (message.isEncrypted()) {
            data = encryptor.encode(data);
            header |= PacketHeader.ENCRYPTED;
        }

        boolean bigSized = data.length > Short.MAX_VALUE;
        ByteBuffer buffer = ByteBuffer.allocate(1 + (bigSized ? 4 : 2) + data.length);
        if (bigSized) {
            buffer.put((byte) (header | PacketHeader.BIG_SIZED));
            buffer.putInt(data.length);
        } else {
            buffer.put((byte) header);
            buffer.putShort((short) data.length);
        }
        buffer.put(data);

        // The framed bytes replace the message's data.
        message.setData(buffer.array());
        return message;
    }
}
