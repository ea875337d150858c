/*
 * Plays a finished match with two raw socket players, then logs this client in as the host and
 * checks, through ServerApi, the history entry and the replay log. The raw players' calls must run
 * in order: the host opens a room, the guest joins it with the room id read from the host's reply,
 * then both play until the host sees the end message. The socket and REST controllers come from
 * the CommandController singleton, so every test shares them, and the @After step closes the
 * socket so the next test starts logged out.
 */
package app.hud.popup;

import app.main.MainScreen;
import app.network.NetworkClient;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.network.restful.domain.dto.MatchLog;
import com.nordebex.common.data.zero.ZeroArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;
import testutil.RawPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Match history and replay: a finished match shows in the player's history (matches/me) and its
 * log (matches/my-logs/{id}) decodes into the messages the replay screen plays: the start, the
 * moves and the end.
 */
public class MatchHistoryTest {

    /**
     * One shared instance: the socket client and the ServerApi below are the same objects in every
     * test of the run.
     */
    private final CommandController commands = CommandController.INSTANCE;
    private final NetworkClient client = commands.getSocketController();
    private final ServerApi api = commands.getRestfulController();

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @After
    public void logout() throws Exception {
        // Skipped when the socket is already closed, since no disconnection would come and the
        // poll would wait its full five seconds.
        if (client.isOpen()) {
            OnlineHost.request((short) 9999);
            client.setOpen(false);
            // Waits up to five seconds for the server to report the disconnection; poll returns
            // null on a timeout instead of failing, so logout never fails the test.
            OnlineHost.disconnections.poll(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void finishedMatchIsInTheHistoryWithItsReplay() throws Exception {
        // Two players finish a tug of war: the guest wins two rounds.
        RawPlayer host = RawPlayer.guest(OnlineHost.server.getHttpPort(), MainScreen.encryptionManager);
        RawPlayer guest = RawPlayer.guest(OnlineHost.server.getHttpPort(), MainScreen.encryptionManager);
        host.request(2010, (short) 2010, (short) 103);
        // The room id arrives as a long at index 2 of the host's 2002 reply and is passed to the
        // guest as a string.
        String roomId = String.valueOf(host.next(2002).getLong(2));
        guest.request(2008, (short) 2008, roomId);
        guest.request(2004, (short) 2004);
        host.request(3000, (short) 3000);
        // The guest's move carries byte 1 at index 1, which is the move the replay check below
        // looks for.
        guest.send(RawPlayer.message((short) 3001, (byte) 1));
        host.send(RawPlayer.message((short) 3001, (byte) 2, (byte) 0, (byte) 2));
        host.send(RawPlayer.message((short) 3001, (byte) 2, (byte) 1, (byte) 2));
        // The host waits for the end message before both sockets close, so the match is finished
        // and logged before anyone leaves.
        host.next(3004);
        host.close();
        guest.close();

        // The host opens the history on this client.
        SessionStore.clearLogin();
        // The saved login is cleared first so OnlineHost.login signs in with the host's email and
        // password, not with a session left by another test.
        SessionStore.saveEmailLogin(host.email, host.password);
        OnlineHost.login();
        // await turns the callback into a return value; the failure callback completes with an
        // AssertionError, so a failed fetch fails the test.
        List<MatchLog> history = OnlineHost.<List<MatchLog>>await(done -> api.fetchMatchHistory(done::complete,
                () -> done.completeExceptionally(new AssertionError("no history"))));

        // One entry only holds while the host has played no match but this one.
        assertEquals(1, history.size());
        MatchLog match = history.get(0);
        assertEquals(host.email, match.getHost().getEmail());
        assertEquals(guest.name, match.getGuest().getUserName());
        assertEquals(guest.email, match.getEmailWinner());
        assertEquals(103, (int) match.getGameId());

        List<ZeroArray> replay = OnlineHost.<List<ZeroArray>>await(done -> api.fetchLogDetails(match.getLogId(), done::complete,
                () -> done.completeExceptionally(new AssertionError("no log"))));
        assertEquals(3000, (short) replay.get(0).getShort(0));
        assertTrue("the moves are kept", replay.stream().anyMatch(m -> m.getShort(0) == 3001 && m.getByte(1) == 1));
        ZeroArray end = replay.get(replay.size() - 1);
        assertEquals(3004, (short) end.getShort(0));
        assertEquals(guest.email, end.getString(1));
        // Index 1 of the first message and index 2 of the end message are ticks, so the end can
        // come no earlier than the start.
        assertTrue("the replay lasts from the start tick to the end tick", end.getLong(2) >= replay.get(0).getLong(1));
    }
}
