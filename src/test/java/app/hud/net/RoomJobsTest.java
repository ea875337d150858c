/*
 * Runs the online lobby and room flows against the OnlineHost server: the client side is the
 * CommandController singleton with its NetworkClient and OnlinePageState, and the second seat is a
 * RawPlayer guest that sends numbered commands over the wire. The server starts once per class;
 * before each test the saved login is cleared, the client logs in, a new guest connects and the
 * recorded HUD requests are emptied. Results are read from the shared page state, which the
 * client's handlers fill in as replies arrive.
 */
package app.hud.net;

import app.main.MainScreen;
import app.model.OnlineGameUserInfo;
import app.network.NetworkClient;
import app.preferences.SessionStore;
import app.request.Request;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;
import testutil.RawPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The lobby and room jobs of the online tab: the client (its NetworkClient sending what its online
 * page handler sends, and the server-command handlers) against the stand-in server, with a second
 * player on the wire protocol.
 */
public class RoomJobsTest {

    private final CommandController commands = CommandController.INSTANCE;
    private final NetworkClient client = commands.getSocketController();
    private final OnlinePageState state = commands.getOnlinePageState();
    private final OnlineGameUserInfo me = state.getUserInfoMe();
    private final OnlineGameUserInfo opponent = state.getUserInfoOpponent();
    private RawPlayer other;

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @Before
    public void twoPlayers() throws Exception {
        SessionStore.clearLogin();
        OnlineHost.login();
        other = RawPlayer.guest(OnlineHost.server.getHttpPort(), MainScreen.encryptionManager);
        OnlineHost.requests.clear();
    }

    @After
    public void logout() throws Exception {
        other.close();
        // Command 9999 is sent before the socket is marked closed, and the poll then waits up to 5
        // s for the server to record the disconnection.
        OnlineHost.request((short) 9999);
        client.setOpen(false);
        OnlineHost.disconnections.poll(5, TimeUnit.SECONDS);
    }

    /** A request whose reply carries another id, as quick play (2001 answered by 2002). */
    private ZeroArray request(int replyId, Object... parameters) throws Exception {
        // submitSync sends the parameters and completes the future with the message that carries
        // replyId; await blocks on that future and hands back the reply.
        return OnlineHost.<ZeroArray>await(done -> client.submitSync((short) replyId, done::complete, parameters));
    }

    /** The next HUD request with this command, skipping others. */
    private static Request nextRequest(Command command) throws InterruptedException {
        // Requests that do not match are consumed and lost, so later calls never see them; running
        // out of requests fails the test.
        for (Request request = OnlineHost.nextRequest(); request != null; request = OnlineHost.nextRequest()) {
            if (request.getCommand() == command) {
                return request;
            }
        }
        throw new AssertionError("No " + command);
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s), then asserts, so a condition that is
        // still false fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The client joins the other player's new room (with password, or none) by its id. */
    private long joinOthersRoom(int gameId, String password) throws Exception {
        // The guest creates the room with command 2010, appending the password only when there is
        // one; its 2002 reply carries the new room id at index 2.
        other.request(2010, password == null ? new Object[]{(short) 2010, (short) gameId} : new Object[]{(short) 2010, (short) gameId, password});
        long roomId = other.next(2002).getLong(2);
        // The client looks the room up with 2009 before joining with 2008, and index 1 of the
        // lookup must hold the room's game.
        assertEquals(gameId, (short) OnlineHost.request((short) 2009, String.valueOf(roomId)).getShort(1));
        if (password == null) {
            OnlineHost.request((short) 2008, String.valueOf(roomId));
        } else {
            OnlineHost.request((short) 2008, String.valueOf(roomId), password);
        }
        // Consumes the guest's next 2002 message so that later reads on the guest start after the
        // join.
        other.next(2002);
        return roomId;
    }

    @Test
    public void quickPlaySeatsThePlayerInARoomWaitingForThatGame() throws Exception {
        OnlineHost.request((short) 1001);
        assertTrue(state.getQuickPlayGameIds().contains((short) 109));
        // The guest quick-plays game 109 first, so the client's quick play for 109 finds that room
        // waiting and seats the client second.
        other.request(2002, (short) 2001, (short) 109);

        request(2002, (short) 2001, (short) 109);

        assertEquals(109, state.getRoomInfo().gameId);
        assertEquals(other.email, opponent.email.get());
        assertFalse(me.roomOwner.get());
        assertEquals(2, me.positionInRoom.get());
        nextRequest(Command.GOTO_PAGE_ONLINE_IN_ROOM);
        assertEquals(me.email.get(), other.next(2002).getStringArray(7).iterator().next());
    }

    @Test
    public void randomSearchPairsTwoSearchersButNotAStoppedOne() throws Exception {
        OnlineHost.request((short) 1007, true);
        OnlineHost.request((short) 1007, false);
        other.request(1007, (short) 1007, true);
        assertTrue("a stopped search is paired with no one", other.none(m -> m.getShort(0) == 2002));

        OnlineHost.request((short) 1007, true);

        // Waits, with a limit of 5000, for a 2002 that has index 7, the list whose first entry is
        // the client's email.
        ZeroArray room = other.next(m -> m.getShort(0) == 2002 && m.has(7), 5000);
        assertEquals(me.email.get(), room.getStringArray(7).iterator().next());
        waitUntil(() -> other.email.equals(opponent.email.get()));
        assertEquals((long) room.getLong(2), state.getRoomInfo().roomId);
    }

    @Test
    public void createdRoomKeepsItsPasswordAndTakesAJoiner() throws Exception {
        OnlineHost.request((short) 2010, (short) 104, "secret");
        assertTrue(me.roomOwner.get());
        assertEquals("secret", state.getRoomInfo().password);
        assertNull(opponent.email.get());
        String roomId = String.valueOf(state.getRoomInfo().roomId);

        assertEquals(104, (short) other.request(2009, (short) 2009, roomId).getShort(1));
        // Sent without waiting for a reply; the 2002 that follows carries false at index 1.
        other.send(RawPlayer.message((short) 2008, roomId, "wrong"));
        assertFalse("a wrong password is refused", other.next(2002).getBool(1));
        other.request(2008, (short) 2008, roomId, "secret");

        waitUntil(() -> other.email.equals(opponent.email.get()));
        // The owner stays on the room page and is told who joined.
        nextRequest(Command.SHOW_TOAST);
    }

    @Test
    public void roomIsJoinedByIdAndPassword() throws Exception {
        assertFalse("an unknown room id", OnlineHost.request((short) 2009, "424242").has(1));

        long roomId = joinOthersRoom(108, "pw");

        assertEquals(roomId, state.getRoomInfo().roomId);
        assertEquals(108, state.getRoomInfo().gameId);
        assertEquals(other.email, opponent.email.get());
        assertTrue(opponent.roomOwner.get());
    }

    @Test
    public void guestReadiesHostChangesTheGameThenKicksTheGuest() throws Exception {
        joinOthersRoom(100, null);

        // Command 2004 from the client reaches the guest as 2011 with true at index 2.
        OnlineHost.request((short) 2004);
        assertTrue(other.next(2011).getBool(2));
        waitUntil(() -> me.ready.get());

        other.request(2007, (short) 2007, (short) 111);
        waitUntil(() -> state.getRoomInfo().gameId == 111);

        other.request(2005, (short) 2005);
        assertEquals(me.email.get(), other.next(2003).getString(1));
        nextRequest(Command.GOTO_PAGE_ONLINE_MENU);
        assertNull(opponent.email.get());
    }

    @Test
    public void guestSearchesAnotherRoomAndTheAutoSearchingHostTakesTheNextPlayer() throws Exception {
        long first = joinOthersRoom(105, null);

        OnlineHost.request((short) 2006);
        assertEquals(me.email.get(), other.next(2003).getString(1));
        // After 2006 the guest sees the client leave, and the client must end up in a different
        // room that it owns.
        waitUntil(() -> state.getRoomInfo().roomId != first && me.roomOwner.get());
        OnlineHost.request((short) 2003, false);
        nextRequest(Command.GOTO_PAGE_ONLINE_MENU);

        other.request(2014, (short) 2014);
        // The client's quick play for game 105 lands back in the first room, with the guest as
        // opponent.
        request(2002, (short) 2001, (short) 105);
        assertEquals(first, state.getRoomInfo().roomId);
        assertEquals(other.email, opponent.email.get());
    }

    @Test
    public void lobbyEmojiReachesTheOtherPlayer() throws Exception {
        joinOthersRoom(102, null);

        other.send(RawPlayer.message((short) 2012, (byte) 3));
        waitUntil(() -> opponent.lobbyEmoji.get() == 3);
        client.sendSocket(ZeroArray.newInstance().putShort((short) 2012).putByte((byte) 5));
        assertEquals(5, (int) other.next(2012).getByte(1));
    }
}
