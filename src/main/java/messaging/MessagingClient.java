/*
 * Runs a text STOMP session over one WebSocket. connect opens the socket, sends CONNECT and blocks
 * until the reading thread sees CONNECTED or a disconnect. subscribe and send write frames through
 * sendFrame, and they need connect to have created the socket first. Incoming frames go through
 * handleFrame on the reading thread, which sets the connected flag or passes MESSAGE bodies to the
 * listener stored under the frame's subscription id.
 */
package messaging;

import app.network.MessageListener;
import app.util2.DebugFlags;

import com.badlogic.gdx.Gdx;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * STOMP 1.2 client over a WebSocket: CONNECT with the session token, SUBSCRIBE to /topic/...
 * destinations, SEND JSON bodies to /app/... destinations, and MESSAGE frames handed to the
 * subscription's listener. Failures are logged, never thrown; isConnected tells whether the
 * session stands.
 */
public class MessagingClient {

    /**
     * Used both as the socket connect timeout and as the wait for CONNECTED, so connect can block
     * for about twice this.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 5000;

    private final String url;
    private final String token;
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Written by subscribe and read by handleFrame on the reading thread, hence the concurrent
     * map.
     */
    private final Map<String, MessageListener> subscriptions = new ConcurrentHashMap<>();
    /**
     * Counted down by either CONNECTED or a disconnect, so connect stops waiting in both cases; it
     * is single-use, so a later wait on it returns at once.
     */
    private final CountDownLatch connectedSignal = new CountDownLatch(1);
    private WebSocket webSocket;
    /**
     * Set on the reading thread and read by callers, hence volatile.
     */
    private volatile boolean connected;
    private int nextSubscriptionId;

    public MessagingClient(String url, String token) {
        this.url = url;
        this.token = token;
    }

    /**
     * Opens the WebSocket and the STOMP session, and waits up to five seconds for the server's
     * CONNECTED frame.
     */
    public void connect() {
        try {
            webSocket = new WebSocketFactory().createSocket(url, CONNECT_TIMEOUT_MILLIS);
            webSocket.addListener(new WebSocketAdapter() {
                @Override
                public void onTextMessage(WebSocket websocket, String text) {
                    handleFrame(text);
                }

                @Override
                public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                           WebSocketFrame clientCloseFrame, boolean closedByServer) {
                    // Releasing the latch here lets connect return early with connected false
                    // instead of waiting out the timeout.
                    connected = false;
                    connectedSignal.countDown();
                }
            });
            webSocket.connect();

            Map<String, String> headers = new HashMap<>();
            headers.put("accept-version", "1.2");
            headers.put("Authorization", "Bearer " + token);
            sendFrame("CONNECT", headers, "");
            // A timeout leaves connected false; connect returns normally either way, and callers
            // learn the outcome from isConnected.
            if (!connectedSignal.await(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS) && DebugFlags.isEnabled()) {
                Gdx.app.error("WS", "No CONNECTED frame from " + url);
            }
        } catch (IOException | WebSocketException e) {
            if (DebugFlags.isEnabled()) {
                Gdx.app.error("WS", "Cannot connect to " + url + ": " + e.getMessage());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the calling thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    public boolean isConnected() {
        // True only after a CONNECTED frame, with no disconnect since, and while the socket is
        // still open.
        return connected && webSocket != null && webSocket.isOpen();
    }

    /**
     * Every MESSAGE of the destination goes to listener, on the WebSocket's reading thread.
     */
    public void subscribe(String destination, MessageListener listener) {
        // Ids follow call order: the first call sends sub-0, the next sub-1.
        String id = "sub-" + nextSubscriptionId++;
        // The listener is registered before SUBSCRIBE goes out, so a MESSAGE arriving right after
        // it finds its listener.
        subscriptions.put(id, listener);
        Map<String, String> headers = new HashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        sendFrame("SUBSCRIBE", headers, "");
    }

    /**
     * The payload is written as JSON; a null payload sends an empty body.
     */
    public void send(String destination, Object payload) {
        String body = "";
        if (payload != null) {
            try {
                body = mapper.writeValueAsString(payload);
            } catch (JsonProcessingException e) {
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("WS", "Cannot write message: " + e.getMessage());
                }
                // A payload that cannot be written as JSON is dropped, and nothing is sent.
                return;
            }
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("destination", destination);
        headers.put("content-type", "application/json");
        sendFrame("SEND", headers, body);
    }

    public void close() {
        if (isConnected()) {
            sendFrame("DISCONNECT", new HashMap<>(), "");
        }
        // DISCONNECT goes out only while the session stands, but the flag is cleared and the
        // socket closed in every case.
        connected = false;
        if (webSocket != null) {
            webSocket.disconnect();
        }
    }

    private void sendFrame(String command, Map<String, String> headers, String body) {
        // Builds the command line, one key:value line per header in map order, a blank line, the
        // body and a NUL terminator; for example, send to /app/x with a null payload gives SEND,
        // its two header lines, an empty line, then NUL.
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        frame.append('\n').append(body).append('\0');
        webSocket.sendText(frame.toString());
    }

    private void handleFrame(String text) {
        // Reading stops at the first NUL, so one frame is taken from each text message.
        int end = text.indexOf('\0');
        String frame = end < 0 ? text : text.substring(0, end);
        // Headers end at the first blank line; without one, every line is a header and the body is
        // empty.
        int bodyStart = frame.indexOf("\n\n");
        String head = bodyStart < 0 ? frame : frame.substring(0, bodyStart);
        String body = bodyStart < 0 ? "" : frame.substring(bodyStart + 2);
        List<String> lines = List.of(head.split("\n"));
        Map<String, String> headers = new HashMap<>();
        // The first line is the command; lines with no colon or an empty key are skipped, and
        // putIfAbsent keeps the first of repeated headers.
        for (String line : lines.subList(1, lines.size())) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.putIfAbsent(line.substring(0, colon), line.substring(colon + 1));
            }
        }

        // Any other command is ignored.
        switch (lines.get(0)) {
            case "CONNECTED":
                connected = true;
                connectedSignal.countDown();
                break;
            case "MESSAGE":
                MessageListener listener = subscriptions.get(headers.get("subscription"));
                // A MESSAGE whose subscription id is not in the map is dropped.
                if (listener != null) {
                    try {
                        listener.onMessage(headers.get("destination"), body);
                    } catch (IOException | RuntimeException e) {
                        if (DebugFlags.isEnabled()) {
                            Gdx.app.error("WS", "Cannot handle message: " + e.getMessage());
                        }
                    }
                }
                break;
            case "ERROR":
                if (DebugFlags.isEnabled()) {
                    Gdx.app.error("WS", "Server error: " + headers.get("message"));
                }
                break;
            default:
                break;
        }
    }
}
