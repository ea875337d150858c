package codec;

import com.nordebex.common.data.zero.ZeroArray;
import com.nordebex.common.data.zero.ZeroMap;

/**
 * Makes the ZeroArray and ZeroMap messages sent to the server and reads the ones it sends back.
 */
public final class ByteArrayDecoder {

    private ByteArrayDecoder() {
    }

    public static ZeroArray newZeroArray() {
        return ZeroArray.newInstance();
    }

    public static ZeroMap newZeroMap() {
        return ZeroMap.newInstance();
    }

    /** Reads the ZeroArray at the start of bytes; a datagram buffer may carry old bytes after it. */
    public static ZeroArray decode(byte[] bytes) {
        return ZeroArray.newFromBinaryData(bytes);
    }
}
