/*
 * Plays a second client against a local server over HTTP and a raw socket: guest signs up and
 * calls login, which gets a token, looks up a world's port, opens the socket, starts a reader
 * thread and sends the join message whose reply gives the name. post and get send JSON and return
 * the response's data field. The reader thread, send and next share this object's monitor. login
 * must run before send, request or close, which use the socket.
 */
package testutil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nordebex.common.data.zero.ZeroArray;
import crypto.RsaEncryptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A second player for the online tests, written against the wire protocol with the project's codec
 * (ZeroArray) and its signup encryption: guest signup, login, world lookup, then the framed socket
 * ([0x80][size][ZeroArray]). What the server sends is kept until a test takes it.
 */
public final class RawPlayer implements AutoCloseable {

    private static final ObjectMapper mapper = new ObjectMapper();
    private final HttpClient http = HttpClient.newHttpClient();
    private final String base;
    /**
     * Decoded server messages in arrival order; the reader thread adds to it and next removes from
     * it, both under this object's monitor.
     */
    private final List<ZeroArray> received = new ArrayList<>();
    private Socket socket;
    private DataOutputStream out;
    public String email;
    public String password;
    public String token;
    public String name;

    public RawPlayer(int httpPort) {
        base = "http://127.0.0.1:" + httpPort + "/";
    }

    /** A new guest, logged in on the world socket. */
    public static RawPlayer guest(int httpPort, RsaEncryptor encryptor) throws Exception {
        RawPlayer player = new RawPlayer(httpPort);
        long now = System.currentTimeMillis();
        // The token is the current time in milliseconds and verify is the encrypted text of half
        // that time plus 1992; with now = 1000 the text is "2492".
        JsonNode credentials = player.post("auth/signup/guest", Map.of("token", String.valueOf(now),
                "verify", encryptor.encrypt(String.valueOf(now / 2 + 1992)))).get("credentials");
        player.login(credentials.get("email").asText(), credentials.get("password").asText());
        return player;
    }

    public void login(String email, String password) throws Exception {
        this.email = email;
        this.password = password;
        // The token has to be set before the world lookup, because data adds it as a bearer header
        // to that request.
        token = post("auth/login", Map.of("email", email, "password", password)).get("token").asText();
        JsonNode world = get("world/fetch/available").get("info");
        socket = new Socket(InetAddress.getLoopbackAddress(), world.get("port").asInt());
        out = new DataOutputStream(socket.getOutputStream());
        // Started before the join request goes out, so that its reply is kept; as a daemon, it
        // does not keep the JVM running.
        Thread reader = new Thread(this::read, "raw-player");
        reader.setDaemon(true);
        reader.start();
        // The join message is id 1000, the world's data string and a zero byte; the reply with id
        // 1000 holds the player's name at index 3.
        ZeroArray reply = request(ZeroArray.newInstance().putShort((short) 1000).putString(world.get("data").asText()).putByte((byte) 0), 1000);
        name = reply.getString(3);
    }

    public JsonNode post(String path, Object body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
                .POST(HttpRequest.BodyPublishers.ofString(mapper.writeValueAsString(body)));
        return data(request);
    }

    public JsonNode get(String path) throws Exception {
        return data(HttpRequest.newBuilder(URI.create(base + path)).GET());
    }

    public byte[] getBytes(String path) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(base + path)).header("Authorization", "Bearer " + token).GET().build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
    }

    /**
     * Any status other than 200 fails the test with the status and the body; otherwise the body's
     * data field is returned, or null if the body has none.
     */
    private JsonNode data(HttpRequest.Builder request) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        if (response.statusCode() != 200) {
            throw new AssertionError(response.statusCode() + " " + response.body());
        }
        return mapper.readTree(response.body()).get("data");
    }

    /**
     * Synchronized, so frames sent from several threads never interleave; 20 bytes of data go out
     * as 0x80, then 0x00 0x14, then the data.
     */
    public synchronized void send(ZeroArray message) throws IOException {
        byte[] data = message.getBytes();
        out.writeByte(0x80);
        out.writeShort(data.length);
        out.write(data);
        out.flush();
    }

    /** Sends message and waits for the next message with the given id. */
    public ZeroArray request(ZeroArray message, int replyId) throws Exception {
        send(message);
        return next(replyId);
    }

    /** Sends [id, ...parameters] (Short, Byte, Integer, Long, String, Boolean) and waits for replyId. */
    public ZeroArray request(int replyId, Object... parameters) throws Exception {
        return request(message(parameters), replyId);
    }

    /**
     * Each parameter is written with the put method of its boxed type; a parameter of any other
     * type, such as a Character or null, is skipped without an error.
     */
    public static ZeroArray message(Object... parameters) {
        ZeroArray message = ZeroArray.newInstance();
        for (Object parameter : parameters) {
            if (parameter instanceof Short value) {
                message.putShort(value);
            } else if (parameter instanceof Byte value) {
                message.putByte(value);
            } else if (parameter instanceof Integer value) {
                message.putInt(value);
            } else if (parameter instanceof Long value) {
                message.putLong(value);
            } else if (parameter instanceof String value) {
                message.putString(value);
            } else if (parameter instanceof Boolean value) {
                message.putBool(value);
            }
        }
        return message;
    }

    /** The first message kept with this id (taken), waiting up to ten seconds. */
    public ZeroArray next(int id) throws InterruptedException {
        return next(m -> m.getShort(0) == id, 10_000);
    }

    /** The first 3001 with this action (taken), waiting up to ten seconds. */
    public ZeroArray nextMove(int action) throws InterruptedException {
        return next(m -> m.getShort(0) == 3001 && m.getByte(1) == action, 10_000);
    }

    /**
     * Scans the kept messages oldest first and takes the first match; if none matches, wait
     * releases the monitor until the reader's notifyAll, then the scan repeats with the time left.
     * If nothing matches, it fails after timeoutMillis.
     */
    public synchronized ZeroArray next(Predicate<ZeroArray> wanted, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Iterator<ZeroArray> it = received.iterator(); it.hasNext(); ) {
                ZeroArray message = it.next();
                if (wanted.test(message)) {
                    it.remove();
                    return message;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("No such message; kept: " + received);
            }
            wait(left);
        }
    }

    /** True when no message kept matches. */
    public synchronized boolean none(Predicate<ZeroArray> wanted) {
        return received.stream().noneMatch(wanted);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int header = in.read();
                if (header == -1) {
                    return;
                }
                // Header bit 0x08 selects a four-byte length; otherwise the length is two bytes,
                // read as a signed short.
                int size = (header & 0x08) != 0 ? in.readInt() : in.readShort();
                byte[] data = new byte[size];
                in.readFully(data);
                synchronized (this) {
                    received.add(ZeroArray.newFromBinaryData(data));
                    notifyAll();
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's blocked read throw, and that ends the reader
        // thread.
        socket.close();
    }
}
