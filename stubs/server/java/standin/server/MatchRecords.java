// Stand-in for the game's server: the finished matches, for the match history and its replays.
// HTTP: GET matches/me (the player's own matches, newest first), matches/others (everyone else's),
// and matches/my-logs/{logId} or matches/logs/{logId}: the match log, an int count of messages,
// then each message as an int length and its ZeroArray bytes (what the host was sent, in order).
package standin.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nordebex.common.data.zero.ZeroArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class MatchRecords {

    /** One finished match. */
    record Record(String logId, User host, User guest, String winner, short gameId, byte[] log) {
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final Accounts accounts;
    private final List<Record> records = new CopyOnWriteArrayList<>();
    private final AtomicLong nextLogId = new AtomicLong(1);

    MatchRecords(Accounts accounts) {
        this.accounts = accounts;
    }

    void registerOn(HttpApi http) {
        http.addContext("/matches/", this::handle);
    }

    void add(Match match, String winner) {
        records.add(0, new Record("log" + nextLogId.getAndIncrement(), match.users[1], match.users[2], winner, match.gameId, encode(match.log)));
    }

    static byte[] encode(List<ZeroArray> messages) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(messages.size());
            for (ZeroArray message : messages) {
                byte[] data = message.getBytes();
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            User user = header != null && header.startsWith("Bearer ") ? accounts.byToken(header.substring(7)) : null;
            if (user == null) {
                json(exchange, 401, Map.of("error", Map.of("message", "Not logged in")));
            } else if (path.equals("/matches/me")) {
                json(exchange, 200, Map.of("data", Map.of("list", list(user, true))));
            } else if (path.equals("/matches/others")) {
                json(exchange, 200, Map.of("data", Map.of("list", list(user, false))));
            } else if (path.startsWith("/matches/my-logs/") || path.startsWith("/matches/logs/")) {
                String logId = path.substring(path.lastIndexOf('/') + 1);
                Record found = null;
                for (Record record : records) {
                    if (record.logId.equals(logId) && (path.startsWith("/matches/logs/") || record.host == user || record.guest == user)) {
                        found = record;
                    }
                }
                if (found == null) {
                    json(exchange, 404, Map.of("error", Map.of("message", "No such match")));
                } else {
                    send(exchange, 200, "application/octet-stream", found.log);
                }
            } else {
                json(exchange, 404, Map.of("error", Map.of("message", "Not found")));
            }
        } finally {
            exchange.close();
        }
    }

    private List<Map<String, Object>> list(User user, boolean own) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record record : records) {
            if ((record.host == user || record.guest == user) == own) {
                Map<String, Object> match = new LinkedHashMap<>();
                match.put("host", player(record.host));
                match.put("guest", player(record.guest));
                match.put("emailWinner", record.winner);
                match.put("gameId", (int) record.gameId);
                match.put("logId", record.logId);
                list.add(match);
            }
        }
        return list;
    }

    private static Map<String, Object> player(User user) {
        Map<String, Object> player = new LinkedHashMap<>();
        player.put("email", user.email);
        player.put("userName", user.displayName);
        player.put("avatarUrl", user.avatarUrl);
        player.put("conversationId", null);
        player.put("unSeen", 0L);
        player.put("online", false);
        return player;
    }

    private void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", mapper.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
