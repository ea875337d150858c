package app.social;

import app.assets.LocaleBundle;
import app.config2.AppConfig;
import app.hud.FriendChatPopup;
import app.hud.FriendRow;
import app.hud.FriendRow2;
import app.hud2.CloseButton;
import app.hud2.SendMsgButton;
import app.loading.ChatBubble;
import app.preferences.SessionStore;
import app.request.Request;
import app.settings.AudioPlayer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupAction;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.gadget.SocialTabGadget;
import com.ixmeren.gamebox.network.ws.entity.ChatMessage;
import com.ixmeren.gamebox.network.ws.entity.Invitation;
import com.ixmeren.gamebox.resource.TextureAssets;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import testutil.HeadlessGdx;
import testutil.OnlineHost;
import testutil.MessagingPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The community page as the online tab builds it, against the stand-in server and without a
 * window: its tabs load the friends and the online players, a friend's row opens the chat with its
 * history and sends from it, an online player's row asks for an invitation, and the leaderboard tab
 * asks for the leaderboard. A second player (MessagingPlayer) is the friend. The page is built,
 * tapped and looked at on the render thread, as in the app, where its loaded data arrives too.
 */
public class OnlineCommunityPageTest {

    private MessagingPlayer other;
    private MessagingPlayer mine;

    @BeforeClass
    public static void start() throws Exception {
        OnlineHost.start();
        // The page needs the atlas, fonts and texts; the online host keeps its own app and graphics.
        Application app = Gdx.app;
        Graphics graphics = Gdx.graphics;
        HeadlessGdx.init();
        // Textures key their registry by Gdx.app, so it must answer hashCode and equals.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    default -> method.invoke(app, args);
                });
        Gdx.graphics = graphics;
        // Sounds off, as HeadlessGdx has them (the game data the online host loads turns them on).
        AudioPlayer.setAudioEnabled(false);
        // The text cursor of input fields, which TextureAssets.loadUiTextures makes.
        if (TextureAssets.labelBackground == null) {
            TextureAssets.labelBackground = TextureAssets.whiteTexture;
        }
        if (AppConfig.languageCode == null) {
            AppConfig.languageCode = "en";
        }
        LocaleBundle.loadBundle();
    }

    @After
    public void logout() throws Exception {
        other.close();
        mine.close();
        if (CommandController.INSTANCE.getSocketController().isOpen()) {
            OnlineHost.request((short) 9999);
            CommandController.INSTANCE.getSocketController().setOpen(false);
        }
    }

    /** The actors of that type under root, looked up on the render thread. */
    private static <T extends Actor> List<T> findAll(Group root, Class<T> type) throws Exception {
        return OnlineHost.onRenderThread(() -> collect(root, type));
    }

    private static <T extends Actor> List<T> collect(Group root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : root.getChildren().toArray()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(collect((Group) child, type));
            }
        }
        return found;
    }

    /** A tap: the button inside the widget reports its change, as a click does. */
    private static void tap(Group widget) throws Exception {
        OnlineHost.onRenderThread(() -> collect(widget, Button.class).get(0).fire(new ChangeListener.ChangeEvent()));
    }

    private static void tapTab(OnlineCommunityPage page, int index) throws Exception {
        tap(findAll(page, SocialTabGadget.TabButton.class).get(index));
    }

    /**
     * Lets the page's half-second tab animation run, then waits for the condition; both on the
     * render thread, where the page's loaded data arrives.
     */
    private static void actUntil(Group page, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !OnlineHost.onRenderThread(condition::getAsBoolean); i++) {
            OnlineHost.onRenderThread(() -> {
                page.act(0.1f);
                return null;
            });
            Thread.sleep(50);
        }
        assertTrue(OnlineHost.onRenderThread(condition::getAsBoolean));
    }

    /** The next request of that command; each one taken reopens the queue, as its handler does. */
    private static Request nextRequest(Command command) throws InterruptedException {
        for (Request request = OnlineHost.nextRequest(); request != null; request = OnlineHost.nextRequest()) {
            CommandController.INSTANCE.markContinuable();
            if (request.getCommand() == command) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void friendsChatOnlinePlayersAndLeaderboardFromThePage() throws Exception {
        other = MessagingPlayer.signUp();
        // The message is sent before the client's own channel opens, which would show it as a
        // notification built on that channel's thread while the page is built on the render thread.
        OnlineHost.signIn();
        String me = SessionStore.getEmail();
        mine = new MessagingPlayer(me, SessionStore.getToken());
        other.send("/app/chat/send/" + me, ChatMessage.builder().withContent("hi").build());
        assertEquals("hi", mine.next(1).getContent());
        assertEquals("hi", other.next(1).getContent());
        OnlineHost.connectWorld();
        OnlineHost.requests.clear();

        OnlineCommunityPage page = OnlineHost.onRenderThread(() -> new OnlineCommunityPage(null));

        // Friends: the other player's row, with the message not read yet.
        tapTab(page, SocialTabGadget.TabType.FRIENDS.ordinal());
        FriendsPanel friends = findAll(page, FriendsPanel.class).get(0);
        actUntil(page, () -> friends.isVisible() && !friends.isProcessing());
        List<FriendRow> rows = findAll(friends, FriendRow.class);
        assertEquals(1, rows.size());
        assertEquals(other.email, rows.get(0).getFriend().getEmail());
        assertEquals(1, rows.get(0).getFriend().getUnSeen());

        // The row opens the chat, which loads the history and sends what is typed.
        tap(rows.get(0));
        FriendChatPopup chat = page.getFriendPopup();
        assertNotNull(chat);
        actUntil(page, () -> collect(chat, ChatBubble.class).size() == 1);
        TextField input = findAll(chat, TextField.class).get(0);
        ChatMessage sent = null;
        // The client's messaging channel connects in the background after the login.
        for (int i = 0; i < 20 && sent == null; i++) {
            OnlineHost.onRenderThread(() -> {
                input.setText("hello");
                return null;
            });
            tap(findAll(chat, SendMsgButton.class).get(0));
            sent = other.next(1, 250);
        }
        assertEquals("hello", sent.getContent());
        assertEquals(me, sent.getSourceEmail());
        tap(findAll(chat, CloseButton.class).get(0));
        assertNull(page.getFriendPopup());

        // Online players: a tap asks for an invitation to a new room for both.
        tapTab(page, SocialTabGadget.TabType.ONLINE_PLAYERS.ordinal());
        OnlineOpponentPopup online = findAll(page, OnlineOpponentPopup.class).get(0);
        actUntil(page, () -> online.isVisible() && !online.isProcessing());
        FriendRow2 player = findAll(online, FriendRow2.class).stream()
                .filter(row -> row.getFriend().getEmail().equals(other.email)).findFirst().get();
        tap(player);
        Request invite = nextRequest(Command.POPUP);
        assertEquals(PopupType.POPUP_INVITATION, invite.getExtra().get(ExtraKey.POPUP_TYPE));
        assertEquals(PopupAction.SELECT, invite.getExtra().get(ExtraKey.POPUP_ACTION));
        Invitation invitation = (Invitation) invite.getExtra().get(ExtraKey.POPUP_VALUE);
        assertEquals(other.email, invitation.getTargetEmail());
        assertEquals(-1, invitation.getRoomId());

        tapTab(page, SocialTabGadget.TabType.LEADERBOARD.ordinal());
        assertNotNull(nextRequest(Command.IN_MENU_PLAYER_REQUEST_LEADERBOARD));
    }
}
