/*
 * Checks the messaging client against a server started once for the class: after a login, a client
 * built with the session token connects, subscribes to the player's own topic and must receive a
 * server notice as that topic followed by a JSON body, then disconnects on close; a client built
 * with a made-up token must not connect.
 */
package messaging;

import app.config4.Settings;
import app.preferences.SessionStore;
import com.ixmeren.gamebox.hud.controller.CommandController;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.OnlineHost;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The messaging channel: a logged-in player's client subscribes to its own topic and gets the
 * server's notices (chat message type 127).
 */
public class MessagingClientTest {

    @BeforeClass
    public static void startServer() throws Exception {
        OnlineHost.start();
    }

    @Test
    public void serverNoticeReachesTheSubscribedPlayer() throws Exception {
        SessionStore.clearLogin();
        OnlineHost.login();
        MessagingClient client = new MessagingClient(Settings.wsPrefix, SessionStore.getToken());
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        client.connect();
        assertTrue(client.isConnected());
        client.subscribe("/topic/" + SessionStore.getEmail(), (topic, message) -> received.add(topic + " " + message));

        String message = null;
        // Sends the notice again until one arrives, at most 20 times with a 250 ms wait each, so
        // about 5 s in all; if none arrives, message stays null and the check below fails.
        for (int i = 0; i < 20 && message == null; i++) {
            OnlineHost.server.notice("Servers restart at noon");
            message = received.poll(250, TimeUnit.MILLISECONDS);
        }
        assertEquals("/topic/" + SessionStore.getEmail() + " {\"c\":\"Servers restart at noon\",\"t\":127}", message);

        // Closing must leave isConnected false before the remaining teardown runs.
        client.close();
        assertFalse(client.isConnected());
        OnlineHost.request((short) 9999);
        CommandController.INSTANCE.getSocketController().setOpen(false);
    }

    @Test
    public void wrongTokenGetsNoSession() {
        MessagingClient client = new MessagingClient(Settings.wsPrefix, "not-a-token");
        client.connect();
        assertFalse(client.isConnected());
    }
}
