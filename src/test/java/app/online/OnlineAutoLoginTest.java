package app.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.popup.ConfirmationPopup;
import app.preferences.SessionStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.ixmeren.gamebox.hud.controller.CommandController;

import crypto.RsaEncryptor;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testutil.GameHost;
import testutil.RawPlayer;

/**
 * Job C3: a player who logged in before (the guest account and its login saved on the phone, the
 * guest warning already seen) opens the online tab after a new start and is logged in to the same
 * account without a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAutoLoginTest {

    private final StandInServer server = new StandInServer();
    private RawPlayer earlier;

    @Before
    public void startServerAndApp() throws Exception {
        server.start(0, 0, 0, 0);
        System.setProperty("gamebox.local.httpPort", String.valueOf(server.getHttpPort()));
        System.setProperty("gamebox.local.wsPort", String.valueOf(server.getWsPort()));
        // The account of an earlier session, made as the app makes a guest.
        Gdx.files = new Lwjgl3Files();
        RsaEncryptor encryptor = new RsaEncryptor();
        encryptor.init2();
        earlier = RawPlayer.guest(server.getHttpPort(), encryptor);
        earlier.close();
        GameHost.presetPreferences("SessionStorage", "email", earlier.email, "password", earlier.password,
                "loginMethod", "1");
        GameHost.startAtHome("warningGuest", "false");
    }

    @After
    public void stop() throws Exception {
        GameHost.stop();
        server.stop();
    }

    @Test
    public void openingTheOnlineTabLogsTheSavedAccountIn() {
        assertFalse(CommandController.INSTANCE.getSocketController().isOpen());
        OnlineAccountPagesTest.openOnlineTab();
        OnlineAccountPagesTest.await(OnlineMenuPage.class);
        assertNull(GameHost.onGl(() -> GameHost.find(ConfirmationPopup.class)));
        assertTrue(CommandController.INSTANCE.getSocketController().isOpen());
        assertEquals(earlier.email, SessionStore.getEmail());
        assertEquals(earlier.name, CommandController.INSTANCE.getOnlinePageState().getUserInfoMe().displayName.get());
        // Once a session: later visits to the tab send no second login.
        assertFalse(SessionStore.active);
    }
}
