package decoder;

import io.transform.ByteTransform;
import app.codec2.ByteCodec;
import net.alvotec.PacketHandler;

/**
 * Decodes a received data stream into full data packets.
 */
public interface PacketDecoder {

    void setDecompressor(ByteTransform decompressor);

    void setEncryptor(ByteCodec encryptor);

    /**
     * Get full data packet bytes array <br>
     *
     * @param packetHandler  the packet handler instance that contain incomplete data
     * @param bytes          the byte array
     *
     */
    void decode(PacketHandler packetHandler, byte[] bytes);

    /**
     * @param packetDecoderListener the packet listener
     */
    void setListener(PacketListener packetDecoderListener);
}
