// Stand-in for the game's server: one player's game socket. Frames both ways are
// [0x80][2-byte size][ZeroArray bytes], or [0x88][4-byte size][...] when the size needs it.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

final class Session {

    private static final int BINARY = 0x80;
    private static final int BIG_SIZED = 0x08;

    private final Socket socket;
    private final DataInputStream input;
    private final DataOutputStream output;
    /** Set by the socket login (1000). */
    volatile User user;
    /** The datagram channel's id, once the client registered it (1003). */
    volatile int clientId;

    Session(Socket socket) throws IOException {
        this.socket = socket;
        input = new DataInputStream(socket.getInputStream());
        output = new DataOutputStream(socket.getOutputStream());
    }

    /** The next message, or null when the client closed the socket. */
    ZeroArray read() throws IOException {
        int header = input.read();
        if (header == -1) {
            return null;
        }
        int size = (header & BIG_SIZED) != 0 ? input.readInt() : input.readShort();
        byte[] data = new byte[size];
        input.readFully(data);
        return ZeroArray.newFromBinaryData(data);
    }

    synchronized void send(ZeroArray message) throws IOException {
        byte[] data = message.getBytes();
        if (data.length > Short.MAX_VALUE) {
            output.writeByte(BINARY | BIG_SIZED);
            output.writeInt(data.length);
        } else {
            output.writeByte(BINARY);
            output.writeShort(data.length);
        }
        output.write(data);
        output.flush();
    }

    /** Closes with a FIN, so the client sees the end of its stream rather than an error. */
    synchronized void close() {
        try {
            if (!socket.isClosed()) {
                socket.shutdownOutput();
                socket.close();
            }
        } catch (IOException ignored) {
            // already gone
        }
    }

    boolean isClosed() {
        return socket.isClosed();
    }
}
