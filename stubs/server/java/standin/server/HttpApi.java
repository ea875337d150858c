// Stand-in for the game's server: its HTTP API (JSON, envelope {"data": ...} or
// {"error": {"message": ...}}), on the JDK's HTTP server. Only the routes the account jobs use.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

final class HttpApi {

    /** The longest display name the server takes. */
    static final int MAX_NAME_LENGTH = 16;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Accounts accounts;
    private final StandInServer server;
    private final PrivateKey guestKey;
    private HttpServer http;

    HttpApi(Accounts accounts, StandInServer server) throws IOException {
        this.accounts = accounts;
        this.server = server;
        try (InputStream in = HttpApi.class.getResourceAsStream("/gamebox-private")) {
            guestKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(in.readAllBytes()));
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read the guest signup key", e);
        }
    }

    void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/avatars/origin/", this::avatar);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        accounts.avatarUrl = "http://127.0.0.1:" + getPort() + "/avatars/origin/avatar_%d.png";
    }

    int getPort() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    /** Routes of their own (the community's) under path; the longest matching path takes a request. */
    void addContext(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            JsonNode body = "POST".equals(exchange.getRequestMethod())
                    ? mapper.readTree(exchange.getRequestBody().readAllBytes()) : null;
            switch (route) {
                case "POST /auth/signup/guest" -> signupGuest(exchange, body);
                case "POST /auth/login" -> login(exchange, body);
                case "POST /auth/firebase" -> loginWithFirebase(exchange, body);
                case "GET /world/fetch/available" -> fetchWorld(exchange);
                case "POST /user/avatar/adjust" -> adjustAvatar(exchange, body);
                case "POST /user/name/adjust" -> adjustName(exchange, body);
                default -> error(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // The client proves a build of the game made the request: verify is its RSA encryption of
    // token / 2 + 1992 (token being the client's clock in milliseconds).
    private void signupGuest(HttpExchange exchange, JsonNode body) throws IOException {
        String expected = String.valueOf(Long.parseLong(body.get("token").asText()) / 2 + 1992);
        String verified;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, guestKey);
            verified = new String(cipher.doFinal(Base64.getDecoder().decode(body.get("verify").asText())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            verified = null;
        }
        if (!expected.equals(verified)) {
            error(exchange, 400, "The request could not be verified");
            return;
        }
        User user = accounts.signupGuest();
        data(exchange, Map.of("credentials", Map.of("email", user.email, "password", user.password)));
    }

    private void login(HttpExchange exchange, JsonNode body) throws IOException {
        User user = accounts.login(body.path("email").asText(), body.path("password").asText());
        if (user == null) {
            error(exchange, 401, "Wrong email or password");
            return;
        }
        data(exchange, Map.of("token", user.token));
    }

    private void loginWithFirebase(HttpExchange exchange, JsonNode body) throws IOException {
        User user = accounts.loginWithFirebase(body.path("token").asText());
        data(exchange, Map.of("token", user.token));
    }

    private void fetchWorld(HttpExchange exchange) throws IOException {
        User user = authorized(exchange);
        if (user == null) {
            return;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("ip", "127.0.0.1");
        info.put("httpPort", getPort());
        info.put("port", server.getTcpPort());
        info.put("minClientVersion", accounts.minClientVersion);
        info.put("data", accounts.issueTicket(user));
        data(exchange, Map.of("info", info));
    }

    private void adjustAvatar(HttpExchange exchange, JsonNode body) throws IOException {
        User user = authorized(exchange);
        if (user == null) {
            return;
        }
        int index = body.path("index").asInt();
        if (index < 1 || index > 12) {
            error(exchange, 400, "There is no avatar " + index);
            return;
        }
        user.avatarUrl = String.format(accounts.avatarUrl, index);
        data(exchange, Map.of("value", user.avatarUrl));
    }

    private void adjustName(HttpExchange exchange, JsonNode body) throws IOException {
        User user = authorized(exchange);
        if (user == null) {
            return;
        }
        String name = body.path("name").asText().trim();
        if (name.isEmpty() || name.length() > MAX_NAME_LENGTH) {
            error(exchange, 400, "A name has 1 to " + MAX_NAME_LENGTH + " characters");
            return;
        }
        user.displayName = name;
        data(exchange, Map.of("value", name));
    }

    // The avatar images: plain placeholders, one solid colour each, in the resources avatars/origin.
    private void avatar(HttpExchange exchange) throws IOException {
        try (InputStream in = HttpApi.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            if (in == null) {
                error(exchange, 404, "Not found");
                return;
            }
            byte[] image = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
        } finally {
            exchange.close();
        }
    }

    /** The user of the Bearer token, or null after answering 401. */
    private User authorized(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        User user = header != null && header.startsWith("Bearer ") ? accounts.byToken(header.substring(7)) : null;
        if (user == null) {
            error(exchange, 401, "Not logged in");
        }
        return user;
    }

    private void data(HttpExchange exchange, Object data) throws IOException {
        send(exchange, 200, Map.of("data", data));
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, Map.of("error", Map.of("message", message)));
    }

    private void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(json);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
