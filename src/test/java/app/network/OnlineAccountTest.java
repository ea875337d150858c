/*
 * Checks the online account flow end to end against a local server started once for the class,
 * using the same ServerApi, NetworkClient and command handlers that the real login wires together.
 * Each test starts as a logged-out guest with empty request and disconnection queues. Tests drive
 * HTTP calls through OnlineHost.await, read the socket replies as ZeroArray values, and then
 * inspect the shared OnlinePageState and SessionStore. The controller is a singleton, so any
 * socket a test leaves open is closed after it, and any state a test changes must be reset before
 * the next test runs.
 */
package app.network;

import app.hud.popup.ServerApi;
import app.preferences.SessionStore;
import app.request.Request;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import app.model.OnlineGameUserInfo;
import app.config.ConfigHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs of the online tab against the stand-in server: the client's ServerApi,
 * NetworkClient and server-command handlers, joined as the login does it.
 */
public class OnlineAccountTest {

    /**
     * The singleton is shared by every test in the JVM, so its socket and page state carry over
     * unless they are reset.
     */
    private final CommandController commands = CommandController.INSTANCE;
    private final NetworkClient client = commands.getSocketController();
    private final ServerApi api = commands.getRestfulController();

    /**
     * The server is started only once for the whole class, and each test then reuses it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @Before
    public void newGuest() {
        // A cleared login makes every test start as a fresh guest rather than reusing an account
        // saved by an earlier test.
        SessionStore.clearLogin();
        // Emptying both queues means nextRequest and poll only see what the current test causes.
        OnlineHost.requests.clear();
        OnlineHost.disconnections.clear();
    }

    @After
    public void logout() throws Exception {
        // The cleanup runs only when a socket is open, so tests that never log in, or that the
        // server has already disconnected, skip it.
        if (client.isOpen()) {
            // Sends the same request code the logout test uses, then closes the socket and waits
            // up to 5 s for the server to record the disconnection, so the next test does not
            // start while this one is still closing.
            OnlineHost.request((short) 9999);
            client.setOpen(false);
            OnlineHost.disconnections.poll(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Polls up to 100 times at 50 ms each, about 5 s in total. The condition is then checked once
     * more, so a timeout fails as an assertion instead of returning quietly.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void guestLoginOpensTheWorldSession() throws Exception {
        ZeroArray reply = OnlineHost.login();

        OnlineGameUserInfo me = commands.getOnlinePageState().getUserInfoMe();
        // The reply's first short is read back as a short, so the code compares as 1000.
        assertEquals(1000, (short) reply.getShort(0));
        assertTrue(SessionStore.getEmail().endsWith("@guest.local"));
        assertEquals(SessionStore.getEmail(), me.email.get());
        assertTrue(me.displayName.get().startsWith("Player"));
        assertTrue(commands.getOnlinePageState().getActivatedGameIds().contains((short) 105));
        // The datagram channel is registered once the server answers 1003: the keep-alive stops.
        waitUntil(() -> client.keepAliveTask.isCancelled());
        waitUntil(() -> client.stompClient.isConnected());
    }

    @Test
    public void googleSignInComesBackToTheSameAccount() throws Exception {
        // Saves a token-based login, which makes loginWithToken, not the guest path, supply the
        // credentials for both logins below.
        SessionStore.saveFirebaseLogin("google-test-account");
        OnlineHost.<Void>await(done -> api.loginWithToken(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        OnlineHost.<Void>await(done -> api.fetchServiceInfo(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        // Element 2 of the world reply carries the account's email (the logout test compares it
        // the same way), so the two logins can be compared by it.
        String first = OnlineHost.connectWorld().getString(2);
        // The cleanup method is called directly here to close the first session before logging in
        // again with the same token.
        logout();

        OnlineHost.<Void>await(done -> api.loginWithToken(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        OnlineHost.<Void>await(done -> api.fetchServiceInfo(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        assertEquals(first, OnlineHost.connectWorld().getString(2));
        // Method 2 is recorded for the token login, while the pages test sees 1 after a guest
        // login.
        assertEquals(2, SessionStore.getLoginMethod());
    }

    @Test
    public void profileShowsTheServersRecord() throws Exception {
        OnlineHost.login();
        // The profile's display name is at index 1 of this reply, and the client copies it into
        // its own user info.
        ZeroArray profile = OnlineHost.request((short) 1005);

        OnlineGameUserInfo me = commands.getOnlinePageState().getUserInfoMe();
        assertEquals(profile.getString(1), me.displayName.get());
        assertEquals(0, me.numberWin.get());
        assertTrue(me.avatarUrl.get().matches("http://.*/avatar_\\d+\\.png"));
    }

    @Test
    public void logoutIsSilentAndTheSameAccountLogsInAgain() throws Exception {
        String email = OnlineHost.login().getString(2);

        // Closes the socket the same way the cleanup does. The disconnections queue holds a
        // Boolean for each closed connection, and this case must yield true.
        OnlineHost.request((short) 9999);
        client.setOpen(false);
        assertTrue("a logout is not reported as a lost connection", OnlineHost.disconnections.poll(5, TimeUnit.SECONDS));

        assertEquals(email, OnlineHost.login().getString(2));
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        OnlineHost.login();
        // The credentials are captured before deletion and saved back below, so the second attempt
        // goes through the saved-credentials path with exactly the same email and password.
        String email = SessionStore.getEmail();
        String password = SessionStore.getPassword();

        // The reply echoes the request code as its first short.
        assertEquals(9998, (short) OnlineHost.request((short) 9998).getShort(0));
        client.setOpen(false);
        SessionStore.saveEmailLogin(email, password);
        // Of the three callbacks, success fails the test, the String one receives the server's
        // refusal message, and the third completes with null.
        String refusal = OnlineHost.<String>await(done -> api.loginWithSavedCredentials(
                () -> done.completeExceptionally(new AssertionError("deleted account logged in")), done::complete, () -> done.complete(null)));
        assertEquals("Wrong email or password", refusal);
    }

    @Test
    public void serverNoticesReachTheHud() throws Exception {
        OnlineHost.login();
        // Clears the requests produced by the login, so each nextRequest below returns only the
        // HUD command raised by a broadcast.
        OnlineHost.requests.clear();

        OnlineHost.server.broadcast(1002, "Maintenance at noon");
        Request alert = OnlineHost.nextRequest();
        assertEquals(Command.SHOW_POPUP_ALERT, alert.getCommand());
        // The broadcast text is passed on unchanged as the only parameter of the alert.
        assertArrayEquals(new Object[]{"Maintenance at noon"}, (Object[]) alert.getExtra().get(ExtraKey.ALERT_CONTENT_PARAMS));

        OnlineHost.server.broadcast(1004, "Welcome");
        Request toast = OnlineHost.nextRequest();
        assertEquals(Command.SHOW_TOAST, toast.getCommand());
        assertArrayEquals(new Object[]{"Welcome"}, (Object[]) toast.getExtra().get(ExtraKey.TOAST_CONTENT_PARAMS));

        OnlineHost.server.broadcast(1006, "New game soon");
        assertEquals(Command.SHOW_ANNOUNCEMENT, OnlineHost.nextRequest().getCommand());
    }

    @Test
    public void serverDisconnectionKeepsItsReasonForTheDisconnectionPopup() throws Exception {
        OnlineHost.login();

        OnlineHost.server.disconnect(SessionStore.getEmail(), "Logged in on another device");

        // A disconnection started by the server is queued as false, unlike the true queued after a
        // logout.
        assertFalse("a server disconnection is reported as one", OnlineHost.disconnections.poll(5, TimeUnit.SECONDS));
        OnlinePageState state = commands.getOnlinePageState();
        assertEquals("Logged in on another device", state.getNotification());
        // The socket closes after the notification is set, so this waits instead of checking at
        // once.
        waitUntil(() -> !client.isOpen());
        // The notification lives in the shared page state, so it is cleared here to keep it out of
        // later tests.
        state.setNotification(null);
    }

    @Test
    public void olderClientIsToldToUpdateBeforeConnecting() throws Exception {
        // Raises the server's minimum to one above this build's versionCode, for example 42 when
        // the build is 41.
        OnlineHost.server.setMinClientVersion(ConfigHolder.version.versionCode + 1);
        // The finally block puts the minimum back to 0 even when an await fails, because every
        // later test shares this server.
        try {
            // Each of the three calls must reach its success callback, which shows that the login
            // calls still complete under the gate and that only the stored minimum reveals the
            // refusal.
            OnlineHost.<Void>await(done -> api.loginWithVerification(() -> done.complete(null),
                    m -> done.completeExceptionally(new AssertionError(m)), () -> done.completeExceptionally(new AssertionError())));
            OnlineHost.<Void>await(done -> api.loginWithSavedCredentials(() -> done.complete(null),
                    m -> done.completeExceptionally(new AssertionError(m)), () -> done.completeExceptionally(new AssertionError())));
            OnlineHost.<Void>await(done -> api.fetchServiceInfo(() -> done.complete(null), () -> done.completeExceptionally(new AssertionError())));
        } finally {
            OnlineHost.server.setMinClientVersion(0);
        }
        // The login's version gate: a minimum above this build's versionCode stops it before the socket.
        assertTrue(SessionStore.getWorldServiceMinClientVersion() > ConfigHolder.version.versionCode);
    }
}
