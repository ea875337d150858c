package game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.hud.GameSlot;
import app.hud.VersusCard;
import app.hud2.ExitButton2;
import app.hud2.HistoryButton;
import app.hud2.LoginAsGuestButton;
import app.hud2.ProfileButton;
import app.hud2.QuickPlayButton2;
import app.hud2.ReadyButton;
import app.main.MainScreen;
import app.online.DorriLiaPage;
import app.online.OnlineLobbyPanel;
import app.online.OnlineMenuPage;
import app.popup.MatchHistoryPopup;
import app.popup.OnlineEndMatchPopup;
import app.quiz.AnswerSlot;
import app.quiz.QuestionPanel;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.game.dual.tortavel.entity.Board;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.view.element.HomeTab;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;
import com.nordebex.common.data.zero.ZeroArray;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testutil.GameHost;
import testutil.RawPlayer;
import testutil.SinglePlay;

/**
 * One online match through the real screens (C5, C9, C11, C13): the app, logged in as a guest,
 * quick-joins the room a second player (on the wire protocol) waits in for the quick-math quiz
 * (110), readies, answers on OnlineGameScreen, wins and sees the end-of-match popup, then finds
 * the match in its history and replays it in ReplayGameScreen to the same end.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchEndToEndTest {

    private final StandInServer server = new StandInServer();
    private RawPlayer other;

    @Before
    public void startServerAndApp() throws Exception {
        GameHost.startOnline(server, "warningGuest", "false");
    }

    @After
    public void stop() throws Exception {
        if (other != null) {
            other.close();
        }
        GameHost.stop();
        server.stop();
    }

    /**
     * Taps the actor as a player would once the app takes taps: CommandController's gate is open
     * (it drops the taps made while it handles a request) and a tap at the actor's centre reaches
     * it. The gate opens when a page has slid in, but the progress cover of a server request
     * (showProgressing) may still be sliding away over it and would swallow the tap.
     */
    private static void tap(Actor actor) {
        GameHost.awaitOnGl(() -> {
            reveal(actor);
            Field gate = CommandController.class.getDeclaredField("continuable");
            gate.setAccessible(true);
            Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            Actor hit = actor.getStage() == null ? null : actor.getStage().hit(centre.x, centre.y, true);
            if (!gate.getBoolean(CommandController.INSTANCE) || hit == null || !hit.isDescendantOf(actor)) {
                return false;
            }
            GameHost.click(actor);
            return true;
        }, 60_000);
    }

    /** Scrolls the list that holds the actor until the actor shows, as a player would. */
    private static void reveal(Actor actor) {
        for (Group parent = actor.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) parent;
                Vector2 at = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                pane.layout();
                pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
                pane.updateVisualScroll();
            }
        }
    }

    private static <T extends Actor> T await(Class<T> type) {
        return await(type, 60_000);
    }

    /** Waits until an actor of the type shows and has stopped moving (pages and popups slide in). */
    private static <T extends Actor> T await(Class<T> type, long timeoutMs) {
        GameHost.awaitOnGl(() -> GameHost.find(type) != null, timeoutMs);
        float[] last = {Float.NaN, Float.NaN};
        GameHost.awaitOnGl(() -> {
            Vector2 at = GameHost.find(type).localToStageCoordinates(new Vector2());
            boolean still = at.x == last[0] && at.y == last[1];
            last[0] = at.x;
            last[1] = at.y;
            return still;
        }, 60_000);
        return GameHost.onGl(() -> GameHost.find(type));
    }

    /** The stage the game scene plays on. */
    private static Group content() {
        return CommandController.INSTANCE.getSceneHomeState().getContent().getRoot();
    }

    private static String text(Label label) {
        return label.getText().toString().replaceAll("\\[#[0-9a-fA-F]+\\]", "");
    }

    /** The board of the app's own player: the one at the bottom of the screen. */
    private static Board bottomBoard() {
        return GameHost.all(content(), Board.class).stream()
                .filter(board -> board.getRotation() == 0).findFirst().orElseThrow();
    }

    private static String question(Board board) {
        QuestionPanel panel = GameHost.all(board, QuestionPanel.class).get(0);
        return text(GameHost.all(panel, Label.class).get(0));
    }

    /** The value of the question on the board, "x" before "+" and "-". */
    private static int answer(Board board) {
        return SinglePlay.quickMath(question(board));
    }

    @Test
    public void quickMathMatchIsPlayedToItsEndThenReplayedFromTheHistory() throws Exception {
        // The guest login (no warning: it was seen on an earlier visit).
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(HomeTab.class, t -> t.getType() == HomeTabType.GAME_ONLINE));
            return null;
        });
        tap(await(LoginAsGuestButton.class));
        await(OnlineMenuPage.class);

        // The other player waits in a quick-play room of the quiz; the app quick-joins it.
        other = RawPlayer.guest(server.getHttpPort(), MainScreen.encryptionManager);
        other.request(2002, (short) 2001, (short) 110);
        tap(await(QuickPlayButton2.class));
        await(OnlineLobbyPanel.class);
        tap(GameHost.onGl(() -> GameHost.find(GameSlot.class, slot -> slot.getGame().id == 110)));
        await(DorriLiaPage.class);
        assertTrue("the owner sees the app join", other.next(m -> m.getShort(0) == 2002 && m.has(7), 30_000) != null);

        // The app readies; the owner starts the match.
        tap(await(ReadyButton.class));
        assertTrue(other.next(m -> m.getShort(0) == 2011, 30_000).getBool(2));
        other.send(RawPlayer.message((short) 3000));
        other.next(3000);
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof OnlineGameScreen, 60_000);

        // The app's player, in seat 2 at the bottom board, answers the first question right. The
        // owner then answers the next two wrong, which scores them for the app too: three points
        // win. (The app's game clock follows its frames and the server's the wall clock, so on a
        // loaded machine the app would show a third question only after the match time is up.)
        GameHost.awaitOnGl(() -> question(bottomBoard()).matches("\\d.*"), 120_000);
        GameHost.onGl(() -> {
            int correct = answer(bottomBoard());
            GameHost.click(GameHost.all(bottomBoard(), AnswerSlot.class).stream()
                    .filter(slot -> slot.getValue() == correct).findFirst().orElseThrow());
            return null;
        });
        for (int round = 1; round <= 2; round++) {
            int played = round;
            ZeroArray result = other.next(m -> m.getShort(0) == 3001 && m.getByte(1) == 3 && m.getByte(3) == played, 30_000);
            assertEquals("round " + round, 2, (int) result.getByte(2));
            other.send(RawPlayer.message((short) 3001, (byte) 1, (byte) round, result.getInt(11) + 1));
        }
        OnlineEndMatchPopup end = await(OnlineEndMatchPopup.class, 180_000);
        assertEquals(List.of("You win"), GameHost.onGl(() -> GameHost.all(end, Label.class).stream()
                .map(OnlineMatchEndToEndTest::text).toList()));
        // The server tells the room the guest is no longer ready after it has recorded the match.
        other.next(m -> m.getShort(0) == 2011 && !m.getBool(2), 30_000);

        // Home: the app leaves the room; then the match is in its history and replays.
        tap(GameHost.onGl(() -> GameHost.find(ExitButton2.class, b -> b.isDescendantOf(end))));
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof HomeScreen, 60_000);
        tap(await(ProfileButton.class));
        tap(await(HistoryButton.class));
        MatchHistoryPopup history = await(MatchHistoryPopup.class);
        List<VersusCard> cards = GameHost.onGl(() -> GameHost.all(history, VersusCard.class));
        assertEquals(1, cards.size());
        tap(cards.get(0));
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof ReplayGameScreen, 60_000);
        // The replay plays the match to the same end: the app's player, in seat 2 (red), wins.
        PopupDorriTorEndMatch replayEnd = await(PopupDorriTorEndMatch.class, 180_000);
        assertEquals(List.of("Red wins!"), GameHost.onGl(() -> GameHost.all(replayEnd, Label.class).stream()
                .map(OnlineMatchEndToEndTest::text).toList()));
    }
}
