// Stand-in for the game's server: the UDP channel. A client registers with {d: [1003, ticket]}
// until the server answers [1003, clientId]; after that its datagrams are {u: clientId, d: message}
// and run the command registered for the message's id, like the socket's.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;
import com.nordebex.common.data.zero.ZeroMap;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class DatagramServer {

    private final GameSocketServer sockets;
    private final Map<Short, GameSocketServer.Command> commands = new ConcurrentHashMap<>();
    private final AtomicInteger nextClientId = new AtomicInteger(1);
    private DatagramSocket socket;

    DatagramServer(GameSocketServer sockets) {
        this.sockets = sockets;
    }

    void register(int commandId, GameSocketServer.Command command) {
        commands.put((short) commandId, command);
    }

    void start(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread receiver = new Thread(this::receive, "standin-udp");
        receiver.setDaemon(true);
        receiver.start();
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        socket.close();
    }

    private void receive() {
        byte[] buffer = new byte[10240];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                ZeroMap map = ZeroMap.newFromBinaryData(Arrays.copyOf(packet.getData(), packet.getLength()));
                ZeroArray message = map.getZeroArray("d");
                Integer clientId = map.getInt("u");
                if (clientId == null && message.getShort(0) == 1003) {
                    registerClient(message.getString(1), packet.getSocketAddress());
                } else if (clientId != null) {
                    for (Session session : sockets.loggedIn()) {
                        GameSocketServer.Command command = commands.get(message.getShort(0));
                        if (session.clientId == clientId && command != null) {
                            command.run(session, message);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // a closed socket ends the loop; an unreadable datagram is dropped
            }
        }
    }

    private void registerClient(String ticket, SocketAddress address) throws IOException {
        for (Session session : sockets.loggedIn()) {
            if (ticket.equals(session.user.ticket)) {
                if (session.clientId == 0) {
                    session.clientId = nextClientId.getAndIncrement();
                }
                byte[] reply = ZeroArray.newInstance().putShort((short) 1003).putInt(session.clientId).getBytes();
                socket.send(new DatagramPacket(reply, reply.length, address));
            }
        }
    }
}
