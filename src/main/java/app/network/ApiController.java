/*
 * Turns game actions into binary request arrays and hands them to a NetworkClient. Each method
 * first drops the request when the caller says state is recovering, and logs only in debug mode.
 * It then writes a leading short request code followed by the payload. The recover and single-byte
 * requests always go over the TCP transport, while the general request chooses between the
 * datagram channel and the TCP transport.
 */
package app.network;

import com.nordebex.common.data.zero.ZeroArray;

import java.util.Arrays;

import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;

import codec.ByteArrayDecoder;

public class ApiController {
    private final NetworkClient network;

    public ApiController(NetworkClient network) {
        this.network = network;
    }

    public void sendRecover(boolean isRecovering, long requestId) {
        if (isRecovering) {
            if (DebugFlags.isEnabled())
                Gdx.app.log("API CONTROLLER", "This request was ignored because it is recovering");
            return;
        }

        ZeroArray zero = ByteArrayDecoder.newZeroArray();
        zero.putShort((short) 3006);
        network.sendSocketAsync(requestId, zero);
    }

    public void sendByteRequest(boolean isRecovering, long requestId, byte value) {
        if (isRecovering) {
            if (DebugFlags.isEnabled())
                Gdx.app.log("API CONTROLLER", "This request was ignored because of the game state is recovering: " + value);
            return;
        }

        ZeroArray zero = ByteArrayDecoder.newZeroArray();
        zero.putShort((short) 3003);
        zero.putByte(value);
        network.sendSocketAsync(requestId, zero);
    }

    public void sendRequest(boolean isRecovering, boolean sendUDP, long requestId, Object... parameters) {
        if (isRecovering) {
            if (DebugFlags.isEnabled())
                Gdx.app.log("API CONTROLLER", "This request was ignored because of the game state is recovering: " + Arrays.toString(parameters));
            return;
        }

        ZeroArray zero = ByteArrayDecoder.newZeroArray();
        // This leading code is always written, so the array is never empty and the empty-array
        // checks in NetworkClient never drop it.
        zero.putShort((short) 3001);
        // Parameters are written in argument order, and only the six boxed types below are
        // encoded; any other type is skipped. A plain int literal boxes to Integer, so
        // sendRequest(false, false, 7, (short) 5, 2) writes short 3001, then short 5, then int 2.
        for (Object parameter : parameters) {
            if (parameter instanceof Short) {
                zero.putShort((Short) parameter);
            } else if (parameter instanceof Integer) {
                zero.putInt((int) parameter);
            } else if (parameter instanceof Long) {
                zero.putLong((long) parameter);
            } else if (parameter instanceof String) {
                zero.putString((String) parameter);
            } else if (parameter instanceof Boolean) {
                zero.putBool((boolean) parameter);
            } else if (parameter instanceof Byte) {
                zero.putByte((byte) parameter);
            }
        }

        if (sendUDP) {
            network.sendDatagram(requestId, zero);
        } else {
            network.sendAsync(requestId, zero);
        }
    }
}
