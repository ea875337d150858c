/*
 * Logs in before each test and logs out after it, then changes the name or avatar through
 * ServerApi and reads the profile back with request 1005. Each change maps its three outcomes to
 * one string: the new value, "refused: " plus the server's message, or "failed", so one assertion
 * covers every case. In the profile reply, index 1 holds the name and index 5 the avatar URL.
 */
package app.hud.popup;

import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.nordebex.common.data.zero.ZeroArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Changing the display name and the avatar (user/name/adjust, user/avatar/adjust) as the profile
 * settings do, then reading the profile (1005) back from the server.
 */
public class ServerApiProfileTest {

    private final ServerApi api = CommandController.INSTANCE.getRestfulController();

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @Before
    public void login() throws Exception {
        // Cleared so login does not start from a session saved by an earlier test.
        SessionStore.clearLogin();
        OnlineHost.login();
    }

    @After
    public void logout() throws Exception {
        OnlineHost.request((short) 9999);
        // The socket is marked closed after the request, and the poll waits up to five seconds for
        // the disconnection without failing on a timeout.
        CommandController.INSTANCE.getSocketController().setOpen(false);
        OnlineHost.disconnections.poll(5, TimeUnit.SECONDS);
    }

    private String changeName(String name) throws Exception {
        return OnlineHost.<String>await(done -> api.changeName(name, done::complete,
                message -> done.complete("refused: " + message), () -> done.complete("failed")));
    }

    @Test
    public void changedNameIsTheProfilesName() throws Exception {
        assertEquals("Alice", changeName("Alice"));

        ZeroArray profile = OnlineHost.request((short) 1005);
        assertEquals("Alice", profile.getString(1));
    }

    @Test
    public void refusedNameShowsTheServersReasonAndKeepsTheOldName() throws Exception {
        String before = OnlineHost.request((short) 1005).getString(1);

        // The name is 27 characters long, over the limit of 16 that the server's message gives.
        assertEquals("refused: A name has 1 to 16 characters", changeName("A name far too long to show"));
        assertEquals(before, OnlineHost.request((short) 1005).getString(1));
    }

    @Test
    public void changedAvatarIsTheProfilesAvatar() throws Exception {
        // Avatar 7 is requested, and the server answers with a URL ending in avatar_7.png.
        String url = OnlineHost.<String>await(done -> api.changeAvatar(7, done::complete,
                message -> done.complete("refused: " + message), () -> done.complete("failed")));

        assertTrue(url, url.endsWith("/avatar_7.png"));
        assertEquals(url, OnlineHost.request((short) 1005).getString(5));
    }
}
