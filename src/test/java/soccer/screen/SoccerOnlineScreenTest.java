package soccer.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.assets.LocaleBundle;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.soccer.ui.BallGroup;
import app.soccer.ui.TeamsGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.dual.soccer.entity.Member;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Job B4 with the soccer (102): from the offline list through its menu, two players on one device
 * flick their players at the ball; each goal ends a round and the side that conceded kicks off the
 * next, until red's second goal ends the match with the end-of-match popup naming red; its home
 * button leads back to the list, where the game's menu offers no game against the bot. Before each
 * shot the ball is set in front of the goal with the shooting player behind it, as the logic's
 * test sets the ball, so that each shot scores.
 */
@RunWith(RobolectricTestRunner.class)
public class SoccerOnlineScreenTest {
    private static final short SOCCER = 102;
    /** Team 1 (blue) defends the top goal, team 2 (red) the bottom one. */
    private static final byte BLUE = 1;
    private static final byte RED = 2;

    private static SoccerOnlineScreen node;
    private static TeamsGroup teams;
    private static BallGroup ball;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    @Test
    public void playedByTwoPlayersToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();
        node = SinglePlay.play(SOCCER, PlayerVsPlayerButton.class, SoccerOnlineScreen.class);
        teams = GameHost.onGl(() -> GameHost.find(TeamsGroup.class));
        ball = GameHost.onGl(() -> GameHost.find(BallGroup.class));

        // Red kicks off and scores, blue kicks off and scores, red kicks off and scores again.
        goal(RED);
        goal(BLUE);
        awaitTurn(RED);
        assertEquals(List.of("1", "1"), GameHost.onGl(SinglePlay::scores));
        goal(RED);

        GameHost.awaitOnGl(() -> GameHost.find(PopupDorriTorEndMatch.class) != null, 60_000);
        assertEquals(List.of("1", "2"), GameHost.onGl(SinglePlay::scores));
        assertEquals(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_redWin"),
                GameHost.onGl(() -> SinglePlay.texts(GameHost.find(PopupDorriTorEndMatch.class)).get(0)));

        SinglePlay.homeFromTheEnd();
        SinglePlay.openMenu(SOCCER);
        GameHost.awaitOnGl(() -> GameHost.find(PlayerVsPlayerButton.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
    }

    /**
     * On the side's turn its player 1 is set before the other side's goal with the ball between
     * them, clear of the keeper and the posts; the side's player presses that player, pulls it back
     * all the way and lets go.
     */
    private static void goal(byte side) {
        awaitTurn(side);
        // Up the field for red, down for blue.
        float ahead = side == RED ? 1 : -1;
        float goalLine = side == RED ? 1628 : 292;
        Vector2 at = new Vector2(650, goalLine - ahead * 180);
        Member player = GameHost.onGl(() -> teams.getTeam(side).getMember(1));
        GameHost.onGl(() -> {
            player.resetPosition(at.x, at.y);
            ball.getBall().placeAt(at.x, at.y + ahead * 80);
            return null;
        });
        GameHost.awaitOnGl(() -> player.containsPoint(at.x, at.y) && teams.areTeamsReady() && ball.isBallStopped(),
                30_000);

        Stage stage = GameHost.onGl(() -> node.getStage());
        Vector2 press = GameHost.onGl(() -> stage.stageToScreenCoordinates(at.cpy()));
        Vector2 pull = GameHost.onGl(() -> stage.stageToScreenCoordinates(new Vector2(at.x, at.y - ahead * 200)));
        // The game runs each touch 5 ticks on; an aim in the same tick as the one before it is
        // dropped, so each step waits for the game's clock.
        touch(() -> Gdx.input.getInputProcessor().touchDown((int) press.x, (int) press.y, 0, 0));
        touch(() -> Gdx.input.getInputProcessor().touchDragged((int) pull.x, (int) pull.y, 0));
        touch(() -> Gdx.input.getInputProcessor().touchUp((int) pull.x, (int) pull.y, 0, 0));
    }

    /** Hands the touch to the game and waits until the game has run the input it made. */
    private static void touch(Runnable touch) {
        long clock = GameHost.onGl(() -> {
            touch.run();
            return node.getTickCounter().get();
        });
        GameHost.awaitOnGl(() -> node.getTickCounter().get() > clock + 5, 30_000);
    }

    /** Waits until the side is on turn with every piece at rest. */
    private static void awaitTurn(byte side) {
        GameHost.awaitOnGl(() -> "START".equals(String.valueOf(logic("matchState")))
                && (byte) logic("currentTurn") == side
                && (byte) logic(side == BLUE ? "team1State" : "team2State") == 1
                && teams.areTeamsReady() && ball.isBallStopped(), 60_000);
    }

    /** A field of the match's logic (call on the game thread). */
    private static Object logic(String name) throws ReflectiveOperationException {
        return GameHost.field(node, "gameLogic", name);
    }
}
