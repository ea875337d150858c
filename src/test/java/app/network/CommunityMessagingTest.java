package app.network;

import app.hud.popup.ServerApi;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.UnseenMessageCurrentUserDto;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;
import testutil.MessagingPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Friend chat and invitations over the messaging channel: the client's NetworkClient sends, a
 * second player (MessagingPlayer) answers, and a listener on the client player's own topic sees what
 * the server pushes back to it.
 */
public class CommunityMessagingTest {

    private final CommandController commands = CommandController.INSTANCE;
    private final NetworkClient client = commands.getSocketController();
    private final ServerApi api = commands.getRestfulController();
    private MessagingPlayer other;
    private MessagingPlayer mine;
    private String me;

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @Before
    public void twoPlayers() throws Exception {
        other = MessagingPlayer.signUp();
        OnlineHost.login();
        me = SessionStore.getEmail();
        for (int i = 0; i < 100 && (client.stompClient == null || !client.stompClient.isConnected()); i++) {
            Thread.sleep(50);
        }
        assertTrue(client.stompClient.isConnected());
        mine = new MessagingPlayer(me, SessionStore.getToken());
    }

    @After
    public void logout() throws Exception {
        other.close();
        mine.close();
        if (client.isOpen()) {
            OnlineHost.request((short) 9999);
            client.setOpen(false);
        }
    }

    private long unseenFromOther() throws Exception {
        List<UnseenMessageCurrentUserDto> unseens = OnlineHost.<List<UnseenMessageCurrentUserDto>>await(done -> api.fetchUnseenMessageList(done::complete));
        return unseens.stream().filter(u -> u.getFromEmail().equals(other.email)).mapToLong(UnseenMessageCurrentUserDto::getCount).sum();
    }

    @Test
    public void chatReachesBothPlayersAndAnOpenChatLeavesNothingUnseen() throws Exception {
        client.sendChatMessage(other.email, "ready?");
        ChatMessage received = other.next(1);
        assertEquals(me, received.getSourceEmail());
        assertEquals("ready?", received.getContent());
        // The sender gets its own message back: that is how its chat shows it.
        assertEquals("ready?", mine.next(1).getContent());

        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("yes").build());
        assertEquals("yes", mine.next(1).getContent());
        assertEquals(1, unseenFromOther());

        // FriendChatPopup opens the chat view: what was unseen is seen, and so is what comes next.
        // (The server takes one connection's frames in order: once the client's next message comes
        // back, the view is open.)
        client.openChatView(other.email);
        client.sendChatMessage(other.email, "go?");
        assertEquals("go?", mine.next(1).getContent());
        assertEquals(0, unseenFromOther());
        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("go").build());
        assertEquals("go", mine.next(1).getContent());
        assertEquals(0, unseenFromOther());

        client.closeChatView();
        client.sendChatMessage(other.email, "bye");
        assertEquals("bye", mine.next(1).getContent());
        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("gone?").build());
        assertEquals("gone?", mine.next(1).getContent());
        assertEquals(1, unseenFromOther());
    }

    @Test
    public void invitationIsReceivedDeclinedAndAccepted() throws Exception {
        client.sendInvitation(new Invitation(other.email, "friend", "Gomoku", 42, "secret"));
        ChatMessage invitation = other.next(5);
        assertEquals(me, invitation.getSourceEmail());
        assertEquals("Gomoku", invitation.getContent());
        assertEquals("42", invitation.getExtra1());
        assertEquals("secret", invitation.getExtra2());
        String otherName = mine.next(6).getContent();
        assertTrue(otherName.startsWith("Player"));

        // Asking again before an answer is refused as too soon (7 with reason 3).
        client.sendInvitation(new Invitation(other.email, "friend", "Gomoku", 42, "secret"));
        ChatMessage tooSoon = mine.next(7);
        assertEquals("3", tooSoon.getContent());
        assertEquals(otherName, tooSoon.getExtra1());

        other.send("/app/invitation/decline/" + me, ChatMessage.builder().withContent("1").build());
        ChatMessage declined = mine.next(7);
        assertEquals("1", declined.getContent());
        assertEquals(otherName, declined.getSourceName());

        // Answered, so a new invitation goes out: to a new room for both (room id -1).
        client.sendInvitation(new Invitation(other.email, "friend", "", -1, null));
        assertEquals("-1", other.next(5).getExtra1());
        other.send("/app/invitation/accept/" + me, ChatMessage.builder().build());
        assertEquals(otherName, mine.next(8).getSourceName());

        // The other way round: the client accepts the other player's invitation.
        other.send("/app/invitation/send/" + me, ChatMessage.builder().withContent("Soccer").withExtra1("7").withExtra2("").build());
        ChatMessage received = mine.next(5);
        assertEquals(other.email, received.getSourceEmail());
        assertEquals("7", received.getExtra1());
        client.acceptInvitation(other.email);
        assertNotNull(other.next(8).getSourceName());
    }
}
