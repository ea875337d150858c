package encoder;

import app.codec2.ByteCodec;
import io.transform.ByteTransform;
import message.Message;

/**
 * Frames a message for the socket, the reverse of decoder.PacketDecoder.
 */
public interface PacketEncoder {

    void setEncryptor(ByteCodec encryptor);

    void setCompressor(ByteTransform compressor);

    Message encode(Message message);
}
