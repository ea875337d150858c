// Stand-in for the game's server: the TCP world socket. Each client gets a thread that reads its
// messages and runs the command registered for element 0 (the short command id); commands with no
// entry are dropped.
package standin.server;

import com.nordebex.common.data.zero.ZeroArray;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

final class GameSocketServer {

    /** One socket command: the session it came on and the message. */
    interface Command {
        void run(Session session, ZeroArray message) throws IOException;
    }

    private final Map<Short, Command> commands = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<Consumer<Session>> closeListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;

    void register(int commandId, Command command) {
        commands.put((short) commandId, command);
    }

    /** Told of each session whose client went away, before it is closed. */
    void onClose(Consumer<Session> listener) {
        closeListeners.add(listener);
    }

    void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        threads.execute(this::accept);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Session session : sessions) {
            session.close();
        }
        threads.shutdownNow();
    }

    /** The sessions logged in (1000), in the order they connected. */
    List<Session> loggedIn() {
        return sessions.stream().filter(s -> s.user != null && !s.isClosed()).toList();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Session session = new Session(socket);
                sessions.add(session);
                threads.execute(() -> serve(session));
            } catch (IOException e) {
                // the server socket closed
            }
        }
    }

    private void serve(Session session) {
        try {
            for (ZeroArray message = session.read(); message != null; message = session.read()) {
                Command command = commands.get(message.getShort(0));
                if (command != null) {
                    command.run(session, message);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something unreadable
        } finally {
            closeListeners.forEach(listener -> listener.accept(session));
            session.close();
            sessions.remove(session);
        }
    }
}
