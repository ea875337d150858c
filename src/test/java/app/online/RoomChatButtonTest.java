package app.online;

import app.hud.GameSlot;
import app.hud2.LoginAsGuestButton;
import app.hud2.QuickPlayButton2;
import app.main.MainScreen;
import app.popup.ChatViewPopup;
import app.preferences.SessionStore;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.HomeTab;
import com.ixmeren.gamebox.hud.view.gadget.button.ButtonLobbyEmoji;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;

import java.util.function.Predicate;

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
 * In a room with an opponent, once the opponent's chat message has arrived (the chat button shows
 * its alert badge), a tap on the middle of the chat button opens the chat: the badge leaves it free.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatButtonTest {

    private final StandInServer server = new StandInServer();
    private RawPlayer other;
    private MessagingPlayer otherChat;

    @Before
    public void startServerAndApp() throws Exception {
        GameHost.startOnline(server, "warningGuest", "false");
    }

    @After
    public void stop() throws Exception {
        if (otherChat != null) {
            otherChat.close();
        }
        if (other != null) {
            other.close();
        }
        GameHost.stop();
        server.stop();
    }

    /**
     * Waits until the actor shows (its list scrolled to it), has stopped moving (pages slide in) and takes a tap at its centre
     * (the app's gate open, nothing else over it), then taps there.
     */
    private static <T extends Actor> void tap(Class<T> type, Predicate<T> which) {
        Vector2 last = new Vector2(Float.NaN, Float.NaN);
        GameHost.awaitOnGl(() -> {
            T actor = GameHost.find(type, which);
            if (actor == null) {
                return false;
            }
            for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof ScrollPane pane) {
                    Vector2 at = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                    pane.layout();
                    pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
                    pane.updateVisualScroll();
                }
            }
            Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            boolean still = centre.equals(last);
            last.set(centre);
            Actor hit = actor.getStage().hit(centre.x, centre.y, true);
            if (!still || !(Boolean) GameHost.field(CommandController.INSTANCE, "continuable")
                    || hit == null || !hit.isDescendantOf(actor)) {
                return false;
            }
            GameHost.click(actor);
            return true;
        }, 60_000);
    }

    @Test
    public void aTapOnTheChatButtonsMiddleOpensTheChatAfterAMessage() throws Exception {
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeTab.class, t -> t.getType() == HomeTabType.GAME_ONLINE));
            return null;
        });
        tap(LoginAsGuestButton.class, b -> true);
        // The opponent waits in a quick-play room of the quiz; the app quick-joins it.
        other = RawPlayer.guest(server.getHttpPort(), MainScreen.encryptionManager);
        other.request(2002, (short) 2001, (short) 110);
        tap(QuickPlayButton2.class, b -> true);
        tap(GameSlot.class, slot -> slot.getGame().id == 110);
        GameHost.awaitOnGl(() -> GameHost.find(DorriLiaPage.class) != null
                && ((Actor) GameHost.field(GameHost.find(ButtonLobbyEmoji.class), "emojiIcon")).isVisible(), 60_000);

        otherChat = new MessagingPlayer(other.email, other.token);
        otherChat.send("/app/chat/send/" + SessionStore.getEmail(), ChatMessage.builder().withContent("hello").build());
        GameHost.awaitOnGl(() -> ((Actor) GameHost.field(GameHost.find(ButtonLobbyEmoji.class), "alertIcon")).isVisible(), 30_000);

        tap(ButtonLobbyEmoji.class, b -> true);
        GameHost.awaitOnGl(() -> GameHost.find(ChatViewPopup.class) != null, 10_000);
    }
}
