/*
 * Checks that the packet decoder rebuilds every message however the socket reads split the byte
 * stream. Three messages are framed by the default encoder and written back to back into one
 * stream, and that stream is fed to a fresh decoder in reads of several sizes. Each read size must
 * give the same three messages, in the same order, compared by their text form.
 */
package decoder;

import com.nordebex.common.data.zero.ZeroArray;
import encoder.DefaultPacketEncoder;
import hub.ProtocolHub;
import io.transform.IdentityByteTransform;
import app.codec2.NoOpByteCodec;
import message.Message;
import net.alvotec.PacketHandler;
import org.junit.Test;
import packet.PacketImpl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The socket's frames arrive in reads of any length: the reader must give back each message whole,
 * wherever the reads split the header, the size or the data.
 */
public class PacketDecoderImplTest {

    /**
     * The no-op cipher and identity compression leave the frame as the encoder's framing around
     * the message bytes, so the test depends only on how frames are split.
     */
    private static byte[] frame(ZeroArray message) {
        DefaultPacketEncoder encoder = new DefaultPacketEncoder();
        encoder.setEncryptor(new NoOpByteCodec());
        encoder.setCompressor(new IdentityByteTransform());
        Message raw = PacketImpl.create();
        // The message's binary form goes in, and the listener rebuilds it with newFromBinaryData
        // on the other side.
        raw.setData(message.getBytes());
        return encoder.encode(raw).getData();
    }

    private static List<String> decodeInChunks(byte[] stream, int chunk) {
        List<String> messages = new ArrayList<>();
        // A new decoder for each read size keeps bytes buffered in one run out of the next.
        PacketDecoderImpl decoder = new PacketDecoderImpl();
        decoder.setEncryptor(new NoOpByteCodec());
        decoder.setDecompressor(new IdentityByteTransform());
        decoder.setListener((handler, bytes) -> messages.add(ZeroArray.newFromBinaryData(bytes).toString()));
        PacketHandler handler = ProtocolHub.create();
        // The last read is cut short by Math.min: a 10-byte stream in reads of 3 gives 3, 3, 3 and
        // 1 bytes.
        for (int at = 0; at < stream.length; at += chunk) {
            decoder.decode(handler, Arrays.copyOfRange(stream, at, Math.min(stream.length, at + chunk)));
        }
        return messages;
    }

    @Test
    public void messagesComeBackWholeHoweverTheReadsSplitThem() throws Exception {
        ZeroArray login = ZeroArray.newInstance().putShort((short) 1000).putString("ticket").putByte((byte) 3);
        // 40000 bytes is more than the 10240-byte read, so at that size this message spans at
        // least four reads.
        ZeroArray big = ZeroArray.newInstance().putShort((short) 3001).putByteArray(new byte[40000]);
        ZeroArray profile = ZeroArray.newInstance().putShort((short) 1005).putString("Alice").putInt(3);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (ZeroArray message : List.of(login, big, profile)) {
            stream.write(frame(message));
        }
        List<String> expected = List.of(login.toString(), big.toString(), profile.toString());

        // Reads of 1 to 10 bytes split the header and size fields at many offsets, while a read of
        // the whole stream hands all three frames to the decoder in one call.
        for (int chunk : new int[]{1, 2, 3, 5, 7, 10240, stream.size()}) {
            assertEquals("reads of " + chunk + " bytes", expected, decodeInChunks(stream.toByteArray(), chunk));
        }
    }
}
