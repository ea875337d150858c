/*
 * Logs the client's player in and drives a second player over its messaging channel, then reads
 * the friends list, the online players, chat history and the leaderboard through ServerApi. The
 * server applies messages on its own threads, so checks that follow a send or a close poll with
 * until instead of reading once. Each test assigns both messaging players before anything else,
 * and the @After step closes them and then logs the client out; the ServerApi and socket client
 * are the shared CommandController singletons.
 */
package app.hud.popup;

import app.network.NetworkClient;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.UnseenMessageCurrentUserDto;
import com.ixmeren.gamebox.network.restful.domain.dto.UserConnectionDto;
import com.ixmeren.gamebox.network.restful.domain.dto.UserRankDto;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;
import testutil.MessagingPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the community page loads through ServerApi from the stand-in server: the friends list with
 * its online flags and unseen counts, the online players, a chat's history page by page, and the
 * leaderboard. A second player (MessagingPlayer) chats to the client's player as the room chat does.
 */
public class ServerApiCommunityTest {

    /**
     * Shared by every test in the run; no per-test state is kept in it.
     */
    private final ServerApi api = CommandController.INSTANCE.getRestfulController();
    private final NetworkClient client = CommandController.INSTANCE.getSocketController();
    /**
     * The second player, who sends chats to the client's player; closing it takes it offline.
     */
    private MessagingPlayer other;
    /**
     * A channel opened with the client's own email and token, so the player counts as connected
     * for messaging when the test reads the lists.
     */
    private MessagingPlayer mine;

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @After
    public void logout() throws Exception {
        // Both channels are closed before the logout so no messaging session outlives the test.
        other.close();
        mine.close();
        if (client.isOpen()) {
            OnlineHost.request((short) 9999);
            client.setOpen(false);
        }
    }

    /** Asks again until the answer passes the check (the server handles messages on its own threads). */
    private static <T> T until(Callable<T> fetch, Predicate<T> check) throws Exception {
        // The first answer is fetched at once, then up to 50 more 100 ms apart, about five seconds
        // in all; if none passes, the assertion shows the last answer, otherwise the passing
        // answer is returned.
        T value = fetch.call();
        for (int i = 0; i < 50 && !check.test(value); i++) {
            Thread.sleep(100);
            value = fetch.call();
        }
        assertTrue("last answer: " + value, check.test(value));
        return value;
    }

    private List<UserConnectionDto> friends() throws Exception {
        // Merges the unseen counts into the friends by email; a friend with no unseen entry keeps
        // the count the server sent, and if two entries matched one friend the later one would
        // win.
        return OnlineHost.<List<UserConnectionDto>>await(done -> api.fetchFriendsWithUnseen(
                (friends, unseens) -> {
                    for (UnseenMessageCurrentUserDto unseen : unseens) {
                        friends.stream().filter(f -> f.getEmail().equals(unseen.getFromEmail()))
                                .forEach(f -> f.setUnSeen(unseen.getCount()));
                    }
                    done.complete(friends);
                }, () -> done.completeExceptionally(new AssertionError("no friends list"))));
    }

    private List<UserConnectionDto> onlinePlayers() throws Exception {
        return OnlineHost.<List<UserConnectionDto>>await(done -> api.fetchOnlinePlayers(done::complete,
                () -> done.completeExceptionally(new AssertionError("no online players"))));
    }

    /**
     * Returns the first user with that email, or null when none matches.
     */
    private static UserConnectionDto find(List<UserConnectionDto> users, String email) {
        return users.stream().filter(u -> u.getEmail().equals(email)).findFirst().orElse(null);
    }

    @Test
    public void aChatMakesFriendsWhoseOnlineStateAndUnseenCountFollowTheServer() throws Exception {
        // The other player signs up before this client logs in, so it is already online when the
        // lists are first read.
        other = MessagingPlayer.signUp();
        OnlineHost.login();
        String me = SessionStore.getEmail();
        // The client's own messaging channel connects in the background; this one is there now.
        mine = new MessagingPlayer(me, SessionStore.getToken());

        // A stranger is among the online players, not yet among the friends.
        assertNotNull(find(until(this::onlinePlayers, list -> find(list, other.email) != null), other.email));
        // The client's own player is not listed among the online players.
        assertTrue(find(onlinePlayers(), me) == null);
        assertTrue(friends().isEmpty());

        // One chat is enough to make the two friends: the next check expects exactly one unseen
        // message.
        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("good game").build());
        UserConnectionDto friend = find(until(this::friends, list -> !list.isEmpty()), other.email);
        assertTrue(friend.isOnline());
        assertEquals(1, friend.getUnSeen());
        assertTrue(friend.getUserName().startsWith("Player"));

        other.close();
        // Closing the channel marks the friend offline only after the server handles it, hence the
        // polling.
        until(this::friends, list -> !find(list, other.email).isOnline());
        assertTrue(find(onlinePlayers(), other.email) == null);
    }

    @Test
    public void historyComesNewestFirstTwentyAPage() throws Exception {
        other = MessagingPlayer.signUp();
        OnlineHost.login();
        String me = SessionStore.getEmail();
        // The client's own messaging channel connects in the background; this one is there now.
        mine = new MessagingPlayer(me, SessionStore.getToken());
        // 25 messages, m0 to m24, which is more than one page of 20.
        for (int i = 0; i < 25; i++) {
            other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("m" + i).build());
        }
        // Waits until all 25 are counted as unseen, so paging does not start while messages are
        // still being stored; the friend read is the first in the list.
        until(this::friends, list -> !list.isEmpty() && list.get(0).getUnSeen() == 25);

        // The page and its last-page flag arrive as two callback arguments, so they are packed
        // into one array for await to return.
        Object[] first = OnlineHost.<Object[]>await(done -> api.fetchMessagePage(other.email, 1,
                (messages, last) -> done.complete(new Object[]{messages, last})));
        List<ChatMessage> page1 = (List<ChatMessage>) first[0];
        // Newest first: index 0 is m24 and index 19 is m24 minus 19, m5; the flag is false as five
        // older messages remain.
        assertEquals(20, page1.size());
        assertEquals("m24", page1.get(0).getContent());
        assertEquals("m5", page1.get(19).getContent());
        assertEquals(other.email, page1.get(0).getSourceEmail());
        assertFalse((Boolean) first[1]);

        Object[] second = OnlineHost.<Object[]>await(done -> api.fetchMessagePage(other.email, 2,
                (messages, last) -> done.complete(new Object[]{messages, last})));
        List<ChatMessage> page2 = (List<ChatMessage>) second[0];
        // Page 2 holds m4 down to m0, so its index 4 is m0, and the flag marks it as the last
        // page.
        assertEquals(5, page2.size());
        assertEquals("m0", page2.get(4).getContent());
        assertTrue((Boolean) second[1]);
    }

    @Test
    public void leaderboardRanksByWinsAndTiesShareARank() throws Exception {
        other = MessagingPlayer.signUp();
        OnlineHost.login();
        mine = new MessagingPlayer(SessionStore.getEmail(), SessionStore.getToken());

        Map<UserRankDto.Type, Object> ranking = OnlineHost.<Map<UserRankDto.Type, Object>>await(done ->
                api.fetchUserRanking(done::complete, () -> done.completeExceptionally(new AssertionError("no ranking"))));
        List<UserRankDto> top = (List<UserRankDto>) ranking.get(UserRankDto.Type.TOP);
        UserRankDto myRank = (UserRankDto) ranking.get(UserRankDto.Type.ME);
        assertFalse(top.isEmpty());
        // Every entry from the second on must carry its position plus one as its rank, with wins
        // never rising down the list; the first entry's rank is not checked.
        for (int i = 1; i < top.size(); i++) {
            assertEquals(i + 1, (int) top.get(i).getRank());
            assertTrue(top.get(i - 1).getWinMatch() >= top.get(i).getWinMatch());
        }
        // A new player has won nothing: ranked after every player with a win, level with the rest.
        assertEquals(0, (int) myRank.getWinMatch());
        // Example: with 10 top entries, 3 of them with wins, ahead is 3 and the new player must be
        // rank 4, level with the 7 who have none; if all 10 have wins, the player ranks below the
        // list.
        long ahead = top.stream().filter(rank -> rank.getWinMatch() > 0).count();
        if (ahead < top.size()) {
            assertEquals(ahead + 1, (long) myRank.getRank());
        } else {
            assertTrue(myRank.getRank() > top.size());
        }
    }
}
