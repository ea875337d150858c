// Stand-in for the game's server: the community's messaging destinations (friend chat, the open
// chat view, invitations sent, accepted and declined) and the online / offline notices a player's
// friends get when the player's messaging session starts or ends. Every push goes to the player's
// /topic/<email> as a chat message: t 1 chat, 3 friend online, 4 friend offline, 5 invitation,
// 6 own invitation sent, 7 invitation declined (c: 1 refused, 2 in another room, 3 asked again
// too soon), 8 invitation accepted.
package standin.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

final class CommunityCommands {

    private final Community community;
    private final MessagingServer messaging;
    private final ObjectMapper mapper = new ObjectMapper();

    CommunityCommands(Community community, MessagingServer messaging) {
        this.community = community;
        this.messaging = messaging;
    }

    void registerOn(MessagingServer server) {
        server.register("/app/chat/send/", this::chat);
        server.register("/app/chat/view/open", this::openView);
        server.register("/app/chat/view/close", this::closeView);
        server.register("/app/invitation/send/", this::invite);
        server.register("/app/invitation/accept/", this::accept);
        server.register("/app/invitation/decline/", this::decline);
        server.addPresence(this::presence);
    }

    private void presence(User user, boolean online) {
        if (!community.presence(user, online)) {
            return;
        }
        for (User friend : community.friendsOf(user)) {
            if (community.isOnline(friend)) {
                messaging.sendTo(friend, message(online ? 3 : 4, "c", user.displayName, "e1", user.email));
            }
        }
    }

    // /app/chat/send/<email> {c: text}: kept in the conversation, then sent to both players.
    private void chat(User sender, String destination, String body) {
        User receiver = community.byEmail(target(destination));
        String content = json(body).path("c").asText("");
        if (receiver == null || content.isEmpty()) {
            return;
        }
        community.addMessage(sender, receiver, content);
        Map<String, Object> message = message(1, "m", sender.email, "n", sender.displayName, "c", content,
                "e1", sender.displayName);
        messaging.sendTo(receiver, message);
        messaging.sendTo(sender, message);
    }

    // /app/chat/view/open {roomId: friend email}
    private void openView(User user, String destination, String body) {
        community.view(user, json(body).path("roomId").asText(null));
    }

    private void closeView(User user, String destination, String body) {
        community.view(user, null);
    }

    // /app/invitation/send/<email> {c: game name, e1: room id (-1: a new room for both), e2: password}
    private void invite(User sender, String destination, String body) {
        User target = community.byEmail(target(destination));
        if (target == null) {
            return;
        }
        if (!community.invite(sender, target.email)) {
            messaging.sendTo(sender, message(7, "n", target.displayName, "c", "3", "e1", target.displayName));
            return;
        }
        JsonNode invitation = json(body);
        messaging.sendTo(target, message(5, "m", sender.email, "n", sender.displayName,
                "c", invitation.path("c").asText(""), "e1", invitation.path("e1").asText("-1"),
                "e2", invitation.path("e2").asText("")));
        messaging.sendTo(sender, message(6, "c", target.displayName));
    }

    // /app/invitation/accept/<inviter email>
    private void accept(User player, String destination, String body) {
        User inviter = community.byEmail(target(destination));
        if (inviter == null) {
            return;
        }
        community.answered(inviter, player);
        messaging.sendTo(inviter, message(8, "n", player.displayName));
    }

    // /app/invitation/decline/<inviter email> {c: reason}
    private void decline(User player, String destination, String body) {
        User inviter = community.byEmail(target(destination));
        if (inviter == null) {
            return;
        }
        community.answered(inviter, player);
        messaging.sendTo(inviter, message(7, "n", player.displayName, "c", json(body).path("c").asText("1"),
                "e1", player.displayName));
    }

    private static String target(String destination) {
        return destination.substring(destination.lastIndexOf('/') + 1);
    }

    private JsonNode json(String body) {
        try {
            return mapper.readTree(body.isEmpty() ? "{}" : body);
        } catch (JsonProcessingException e) {
            return mapper.createObjectNode();
        }
    }

    private static Map<String, Object> message(int type, String... keysAndValues) {
        Map<String, Object> message = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        message.put("t", type);
        return message;
    }
}
