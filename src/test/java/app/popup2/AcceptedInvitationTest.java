/*
 * Checks that an invitation sent from outside any room (room id "-1") ends with the app and the
 * inviter seated together in one new room. The app logs in as a guest through the online tab,
 * while a second account made with RawPlayer sends invitations over its messaging connection until
 * the app shows the confirmation popup. After the tap on Yes, the inviter's socket reply and the
 * app's page state must agree on the owner, the seated player and the room id.
 */
package app.popup2;

import static org.junit.Assert.assertEquals;

import app.hud2.LoginAsGuestButton;
import app.hud2.YesButton;
import app.main.MainScreen;
import app.online.DorriLiaPage;
import app.online.OnlineMenuPage;
import app.popup.ConfirmationPopup;

import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.ixmeren.gamebox.hud.view.element.HomeTab;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import com.nordebex.common.data.zero.ZeroArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testutil.GameHost;
import testutil.MessagingPlayer;
import testutil.RawPlayer;

/**
 * An invitation sent from outside a room (the online players list: room id -1): the app accepts it
 * in its popup, and the inviter and the app are seated in one new room, the inviter as owner.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptedInvitationTest {

    private final StandInServer server = new StandInServer();
    /**
     * A second guest account joined without the UI. It is closed after the test, together with its
     * messaging connection.
     */
    private RawPlayer inviter;
    private MessagingPlayer inviterMessaging;

    @Before
    public void startServerAndApp() throws Exception {
        GameHost.startOnline(server, "warningGuest", "false");
    }

    @After
    public void stop() throws Exception {
        if (inviterMessaging != null) {
            inviterMessaging.close();
        }
        if (inviter != null) {
            inviter.close();
        }
        GameHost.stop();
        server.stop();
    }

    @Test
    public void anInvitationFromOutsideARoomSeatsBothPlayersInOneRoom() throws Exception {
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeTab.class, t -> t.getType() == HomeTabType.GAME_ONLINE));
            return null;
        });
        GameHost.awaitOnGl(() -> GameHost.find(LoginAsGuestButton.class) != null, 60_000);
        GameHost.tap(GameHost.onGl(() -> GameHost.find(LoginAsGuestButton.class)));
        GameHost.awaitOnGl(() -> GameHost.find(OnlineMenuPage.class) != null, 60_000);
        OnlinePageState state = CommandController.INSTANCE.getOnlinePageState();
        // The app's email is the address the invitation is sent to, and it is also the player
        // expected in the room.
        String me = state.getUserInfoMe().email.get();

        inviter = RawPlayer.guest(server.getHttpPort(), MainScreen.encryptionManager);
        inviterMessaging = new MessagingPlayer(inviter.email, inviter.token);
        // The app's messaging channel connects after its login: invite until the popup shows.
        for (int i = 0; i < 30 && GameHost.onGl(() -> GameHost.find(ConfirmationPopup.class)) == null; i++) {
            // Extra1 carries the inviter's room id, and "-1" means no room.
            inviterMessaging.send("/app/invitation/send/" + me, ChatMessage.builder().withContent("").withExtra1("-1").build());
            Thread.sleep(500);
        }
        GameHost.awaitOnGl(() -> GameHost.find(YesButton.class,
                b -> b.isDescendantOf(GameHost.find(ConfirmationPopup.class))) != null, 30_000);
        // Only the Yes inside the confirmation popup is tapped, not a YesButton elsewhere on the
        // stage.
        GameHost.tap(GameHost.onGl(() -> GameHost.find(YesButton.class,
                b -> b.isDescendantOf(GameHost.find(ConfirmationPopup.class)))));

        // Waits up to 30 s for the inviter's first message whose first short is 2002 and which has
        // an element at index 7.
        ZeroArray room = inviter.next(m -> m.getShort(0) == 2002 && m.has(7), 30_000);
        // Index 5 holds the owner, which must be the inviter, and index 7 holds the other players,
        // whose first entry must be the app.
        assertEquals(inviter.email, room.getString(5));
        assertEquals(me, room.getStringArray(7).iterator().next());
        // The app has joined only once the room page shows and the opponent in its state is the
        // inviter.
        GameHost.awaitOnGl(() -> GameHost.find(DorriLiaPage.class) != null
                && inviter.email.equals(state.getUserInfoOpponent().email.get()), 30_000);
        // The app's room must have the same id that the inviter's message carries at index 2.
        assertEquals((long) room.getLong(2), state.getRoomInfo().roomId);
    }
}
