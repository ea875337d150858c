// Stand-in for the game's server: the community, in memory. Two players are friends once they
// share a conversation, which starts with their first chat message (the room chat reaches
// players who are not friends yet) or when they play a match together. It keeps the messages of
// each conversation, the unseen counts, which conversation each player has open, and who is
// online on the messaging channel.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Community {

    /** One chat message as kept. */
    record Message(String sourceEmail, String sourceName, String content) {
    }

    /** The messages of two players, oldest first. */
    static final class Conversation {
        final String id;
        final List<Message> messages = new ArrayList<>();

        Conversation(String id) {
            this.id = id;
        }
    }

    private final AtomicLong nextConversationId = new AtomicLong(1);
    /** Every player that opened the messaging channel once, by email. */
    private final Map<String, User> known = new ConcurrentHashMap<>();
    private final Map<User, Set<User>> friends = new ConcurrentHashMap<>();
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    /** Receiver -> sender email -> messages the receiver has not seen. */
    private final Map<User, Map<String, Integer>> unseen = new ConcurrentHashMap<>();
    /** The friend email of the conversation each player has open. */
    private final Map<User, String> viewing = new ConcurrentHashMap<>();
    /** Open messaging sessions per player; online while above 0. */
    private final Map<User, Integer> sessions = new ConcurrentHashMap<>();
    /** Sender -> target emails of invitations not answered yet. */
    private final Map<User, Set<String>> pendingInvitations = new ConcurrentHashMap<>();

    User byEmail(String email) {
        return known.get(email);
    }

    List<User> knownPlayers() {
        return new ArrayList<>(known.values());
    }

    /** Counts a messaging session in or out; true when the player's online state changed. */
    synchronized boolean presence(User user, boolean online) {
        known.put(user.email, user);
        int before = sessions.getOrDefault(user, 0);
        int after = Math.max(0, before + (online ? 1 : -1));
        sessions.put(user, after);
        if (after == 0) {
            viewing.remove(user);
        }
        return (before == 0) != (after == 0);
    }

    boolean isOnline(User user) {
        return sessions.getOrDefault(user, 0) > 0;
    }

    List<User> onlinePlayers() {
        List<User> online = new ArrayList<>();
        for (User user : known.values()) {
            if (isOnline(user)) {
                online.add(user);
            }
        }
        return online;
    }

    /** Makes the two players friends with a conversation of their own, if they are not yet. */
    synchronized Conversation connect(User a, User b) {
        Conversation conversation = conversations.get(key(a, b));
        if (conversation == null) {
            conversation = new Conversation(String.valueOf(nextConversationId.getAndIncrement()));
            conversations.put(key(a, b), conversation);
            friends.computeIfAbsent(a, u -> new LinkedHashSet<>()).add(b);
            friends.computeIfAbsent(b, u -> new LinkedHashSet<>()).add(a);
        }
        return conversation;
    }

    List<User> friendsOf(User user) {
        synchronized (this) {
            return new ArrayList<>(friends.getOrDefault(user, Set.of()));
        }
    }

    Conversation conversation(User a, User b) {
        return conversations.get(key(a, b));
    }

    /** Keeps the message; it counts as unseen unless the receiver has this conversation open. */
    synchronized void addMessage(User sender, User receiver, String content) {
        connect(sender, receiver).messages.add(new Message(sender.email, sender.displayName, content));
        if (!sender.email.equals(viewing.get(receiver))) {
            unseen.computeIfAbsent(receiver, u -> new ConcurrentHashMap<>()).merge(sender.email, 1, Integer::sum);
        }
    }

    /** The conversation with friendEmail is open: its messages are seen. Null closes it. */
    void view(User user, String friendEmail) {
        if (friendEmail == null) {
            viewing.remove(user);
            return;
        }
        viewing.put(user, friendEmail);
        unseen.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).remove(friendEmail);
    }

    Map<String, Integer> unseenOf(User user) {
        return unseen.getOrDefault(user, Map.of());
    }

    /** Records the invitation; false when one to the same player is still unanswered. */
    boolean invite(User sender, String targetEmail) {
        return pendingInvitations.computeIfAbsent(sender, u -> ConcurrentHashMap.newKeySet()).add(targetEmail);
    }

    /** The invitation from inviter to the player was answered. */
    void answered(User inviter, User player) {
        pendingInvitations.computeIfAbsent(inviter, u -> ConcurrentHashMap.newKeySet()).remove(player.email);
    }

    private static String key(User a, User b) {
        return a.email.compareTo(b.email) < 0 ? a.email + " " + b.email : b.email + " " + a.email;
    }
}
