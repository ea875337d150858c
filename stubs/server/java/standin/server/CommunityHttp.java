// Stand-in for the game's server: the community's HTTP routes, on the HTTP API's server under
// their own paths: the friends list, the online players, unseen message counts, a conversation's
// history page by page (newest first) and the ranking by matches won.
package standin.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityHttp {

    /** How many players the ranking lists. */
    static final int RANKING_SIZE = 10;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Accounts accounts;
    private final Community community;

    CommunityHttp(Accounts accounts, Community community) {
        this.accounts = accounts;
        this.community = community;
    }

    void registerOn(HttpApi http) {
        http.addContext("/conversation/", this::handle);
        http.addContext("/user/fetch/ranking", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            User user = header != null && header.startsWith("Bearer ") ? accounts.byToken(header.substring(7)) : null;
            if (user == null) {
                send(exchange, 401, Map.of("error", Map.of("message", "Not logged in")));
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, Map.of("error", Map.of("message", "Not found")));
            } else if (path.equals("/conversation/friends")) {
                data(exchange, Map.of("list", friends(user)));
            } else if (path.equals("/conversation/user/online")) {
                data(exchange, Map.of("list", onlinePlayers(user)));
            } else if (path.equals("/conversation/unseenMessages/count")) {
                List<Map<String, Object>> counts = new ArrayList<>();
                community.unseenOf(user).forEach((email, count) -> counts.add(Map.of("fromEmail", email, "count", count)));
                data(exchange, Map.of("list", counts));
            } else if (path.equals("/conversation/unseenMessages/check")) {
                data(exchange, Map.of("unseen", !community.unseenOf(user).isEmpty()));
            } else if (path.startsWith("/conversation/history/")) {
                history(exchange, user, path.substring("/conversation/history/".length()).split("/"));
            } else if (path.equals("/user/fetch/ranking")) {
                ranking(exchange, user);
            } else {
                send(exchange, 404, Map.of("error", Map.of("message", "Not found")));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, Map.of("error", Map.of("message", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    private List<Map<String, Object>> friends(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User friend : community.friendsOf(user)) {
            Map<String, Object> connection = connection(friend);
            connection.put("conversationId", community.conversation(user, friend).id);
            connection.put("unSeen", community.unseenOf(user).getOrDefault(friend.email, 0));
            list.add(connection);
        }
        return list;
    }

    private List<Map<String, Object>> onlinePlayers(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User player : community.onlinePlayers()) {
            if (player != user) {
                list.add(connection(player));
            }
        }
        return list;
    }

    private Map<String, Object> connection(User player) {
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("email", player.email);
        connection.put("userName", player.displayName);
        connection.put("avatarUrl", player.avatarUrl);
        connection.put("online", community.isOnline(player));
        return connection;
    }

    // history/<friend email>/<page from 1>/<page size>: page 1 holds the newest messages.
    private void history(HttpExchange exchange, User user, String[] parts) throws IOException {
        User friend = community.byEmail(parts[0]);
        Community.Conversation conversation = friend == null ? null : community.conversation(user, friend);
        List<Community.Message> messages;
        if (conversation == null) {
            messages = List.of();
        } else {
            synchronized (community) {
                messages = new ArrayList<>(conversation.messages);
            }
        }
        int page = Integer.parseInt(parts[1]);
        int size = Integer.parseInt(parts[2]);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            Community.Message message = messages.get(i);
            list.add(Map.of("m", message.sourceEmail(), "n", message.sourceName(), "c", message.content(), "t", 1));
        }
        data(exchange, Map.of("list", list, "totalPages", (messages.size() + size - 1) / size));
    }

    // The players who used the messaging channel, by matches won; ties share a rank.
    private void ranking(HttpExchange exchange, User user) throws IOException {
        List<User> players = community.knownPlayers();
        players.sort(Comparator.comparingInt((User player) -> player.win).reversed());
        List<Map<String, Object>> top = new ArrayList<>();
        for (User player : players.subList(0, Math.min(RANKING_SIZE, players.size()))) {
            top.add(Map.of("name", player.displayName, "winMatch", player.win));
        }
        int rank = 1;
        for (User player : players) {
            if (player.win > user.win) {
                rank++;
            }
        }
        data(exchange, Map.of("top", top, "me", Map.of("rank", rank, "winMatch", user.win)));
    }

    private void data(HttpExchange exchange, Object data) throws IOException {
        send(exchange, 200, Map.of("data", data));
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
