package logs;

import com.nordebex.common.data.zero.ZeroArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a recorded match log, the body of matches/logs/{id} and matches/my-logs/{id}: an int count
 * of messages, then each message as an int byte length followed by its ZeroArray bytes (big-endian,
 * the messages the server sent during the match, in order).
 */
public final class LogDataDecoder {

    private LogDataDecoder() {
    }

    /**
     * Returns a List of ZeroArray. A short or malformed log throws a RuntimeException.
     */
    public static Object decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int count = buffer.getInt();
        List<ZeroArray> messages = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int length = buffer.getInt();
            int start = buffer.position();
            messages.add(ZeroArray.newFromBinaryData(Arrays.copyOfRange(data, start, start + length)));
            buffer.position(start + length);
        }
        return messages;
    }
}
