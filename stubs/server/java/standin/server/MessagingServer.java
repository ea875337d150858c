// Stand-in for the game's server: the messaging endpoint, STOMP 1.2 frames over a WebSocket
// (Java-WebSocket). CONNECT carries the login token; a player may SUBSCRIBE to its own
// /topic/<email>; SEND goes to the handler registered for the destination's prefix (the chat and
// invitation ones are CommunityCommands'). The server pushes JSON chat messages to a topic and
// tells its presence listeners when a player's session starts and ends.
package standin.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

final class MessagingServer {

    /** One SEND destination's handler: the sender and the JSON body. */
    interface Destination {
        void receive(User sender, String destination, String body);
    }

    /** Told when a player's messaging session starts (CONNECT) and when it ends. */
    interface Presence {
        void changed(User user, boolean online);
    }

    /** What a connection has: its user, after CONNECT, and the id of its topic subscription. */
    private static final class Client {
        User user;
        String subscriptionId;
    }

    private final Accounts accounts;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Destination> destinations = new ConcurrentHashMap<>();
    private final List<Presence> presences = new CopyOnWriteArrayList<>();
    private final AtomicLong nextMessageId = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);
    private WebSocketServer server;

    MessagingServer(Accounts accounts) {
        this.accounts = accounts;
    }

    void register(String destinationPrefix, Destination destination) {
        destinations.put(destinationPrefix, destination);
    }

    void addPresence(Presence presence) {
        presences.add(presence);
    }

    void start(int port) throws InterruptedException {
        server = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.setAttachment(new Client());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                Client client = conn.getAttachment();
                if (client != null && client.user != null) {
                    presences.forEach(presence -> presence.changed(client.user, false));
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                frame(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.setDaemon(true);
        server.start();
        started.await();
    }

    int getPort() {
        return server.getPort();
    }

    void stop() throws InterruptedException {
        server.stop(1000);
    }

    /** Sends message (written as JSON) to the player's topic, if the player subscribed to it. */
    void sendTo(User user, Object message) {
        String body;
        try {
            body = mapper.writeValueAsString(message);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
        for (WebSocket conn : server.getConnections()) {
            Client client = conn.getAttachment();
            if (client != null && client.user == user && client.subscriptionId != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("destination", "/topic/" + user.email);
                headers.put("subscription", client.subscriptionId);
                headers.put("message-id", String.valueOf(nextMessageId.incrementAndGet()));
                headers.put("content-type", "application/json");
                conn.send(frame("MESSAGE", headers, body));
            }
        }
    }

    private void frame(WebSocket conn, String text) {
        Client client = conn.getAttachment();
        // Each WebSocket message is taken as one frame cut at its first NUL; unlike STOMP 1.2,
        // this stub ignores content-length, splits only on LF line ends where the standard also
        // allows CRLF, and does not decode header escapes.
        int end = text.indexOf('\0');
        String frame = end < 0 ? text : text.substring(0, end);
        int bodyStart = frame.indexOf("\n\n");
        String head = bodyStart < 0 ? frame : frame.substring(0, bodyStart);
        String body = bodyStart < 0 ? "" : frame.substring(bodyStart + 2);
        String[] lines = head.split("\n");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }

        switch (lines[0]) {
            case "CONNECT", "STOMP" -> {
                String authorization = headers.getOrDefault("Authorization", "");
                client.user = authorization.startsWith("Bearer ") ? accounts.byToken(authorization.substring(7)) : null;
                if (client.user == null) {
                    conn.send(frame("ERROR", Map.of("message", "Not logged in"), ""));
                    conn.close();
                    return;
                }
                conn.send(frame("CONNECTED", Map.of("version", "1.2"), ""));
                presences.forEach(presence -> presence.changed(client.user, true));
            }
            case "SUBSCRIBE" -> {
                if (client.user != null && ("/topic/" + client.user.email).equals(headers.get("destination"))) {
                    client.subscriptionId = headers.get("id");
                }
            }
            case "SEND" -> {
                String destination = headers.getOrDefault("destination", "");
                for (Map.Entry<String, Destination> entry : destinations.entrySet()) {
                    if (client.user != null && destination.startsWith(entry.getKey())) {
                        entry.getValue().receive(client.user, destination, body);
                    }
                }
            }
            case "DISCONNECT" -> conn.close();
            // Unlike a STOMP 1.2 server, this stub sends no RECEIPT for a receipt header and
            // ignores UNSUBSCRIBE, ACK, NACK and transaction frames.
            default -> {
            }
        }
    }

    /**
     * Header values go out unescaped, where STOMP 1.2 escapes colons, backslashes and line breaks
     * in every frame but CONNECT and CONNECTED.
     */
    private static String frame(String command, Map<String, String> headers, String body) {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        return frame.append('\n').append(body).append('\0').toString();
    }
}
