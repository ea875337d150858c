package minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.scene2.DualPanelScene;
import app.hud.ScorePanel2;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.widget2.CountdownWidget;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the break-off (107): from the offline list through its menu, two players on
 * one device tap their panel whenever its ball stands on the target until one has 20 and the match
 * ends with its end-of-match popup, whose home button leads back to the list; from there one player
 * taps the bottom panel against the bot, which plays the top one, to the end of a match. A tap
 * beside the target sends the ball off and scores nothing; taps on the bot's panel are ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameScreenTest {
    private static final short BREAK_OFF = 107;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** Taps the field at a point of its own 1080 by 1920 area with that finger (on the game thread). */
    private static void tap(int pointer, float y) {
        SinglePlay.tap(GameHost.find(MiniGameScreen.class), pointer, 540f, y);
    }

    /**
     * Once the starting countdown is over, the bottom player taps while the ball circles off the
     * target: the ball leaves, and neither score changes.
     */
    private static void aTapBesideTheTargetScoresNothing() {
        GameHost.awaitOnGl(() -> {
            DualPanelScene board = GameHost.find(DualPanelScene.class);
            if (GameHost.find(CountdownWidget.class) != null
                    || !board.isPanelActive((byte) 2) || board.isPanelFlagged((byte) 2)) {
                return false;
            }
            List<String> scores = SinglePlay.texts(GameHost.find(ScorePanel2.class));
            tap(0, 500f);
            assertFalse(board.isPanelActive((byte) 2));
            assertEquals(scores, SinglePlay.texts(GameHost.find(ScorePanel2.class)));
            return true;
        }, 30_000);
    }

    /**
     * Each player taps their panel (bottom: finger 0, top: finger 1) whenever its ball stands on
     * the target, until the end-of-match popup shows. Against the bot, a tap on its panel leaves
     * the ball where it stands.
     */
    private static void tapOnTheTargetsUntilTheEnd(boolean withBot) {
        SinglePlay.playUntilTheEnd(() -> {
            DualPanelScene board = GameHost.find(DualPanelScene.class);
            if (board.isPanelActive((byte) 2) && board.isPanelFlagged((byte) 2)) {
                tap(0, 500f);
            }
            if (board.isPanelActive((byte) 1) && board.isPanelFlagged((byte) 1)) {
                tap(1, 1400f);
                if (withBot) {
                    assertTrue(board.isPanelActive((byte) 1) && board.isPanelFlagged((byte) 1));
                }
            }
        }, 10, 150_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(BREAK_OFF, PlayerVsPlayerButton.class, MiniGameScreen.class);
        aTapBesideTheTargetScoresNothing();
        tapOnTheTargetsUntilTheEnd(false);
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(BREAK_OFF, PlayerVsRobotButton.class, MiniGameScreen.class);
        tapOnTheTargetsUntilTheEnd(true);
    }
}
