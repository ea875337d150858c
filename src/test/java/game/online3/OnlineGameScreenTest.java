package game.online3;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import static org.junit.Assert.assertEquals;

import game.scene.StrikerScene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the hole shooting (108): from the offline list through its menu, two players
 * on one device tap to shoot their striker along its turning arrow, round after round, until one
 * has won two and the match ends with its end-of-match popup, whose home button leads back to the
 * list; from there one player shoots the bottom striker against the bot to the end of a match.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameScreenTest {
    private static final short HOLE_SHOOTING = 108;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** Taps the field at a point of its own 1080 by 1920 area with that finger (on the game thread). */
    private static void tap(int pointer, float y) {
        SinglePlay.tap(GameHost.find(OnlineGameScreen.class), pointer, 540f, y);
    }

    /** Taps the bottom half (and the top half too without the bot) every 700 ms until the popup shows. */
    private static void shootUntilTheEnd(boolean withBot) {
        SinglePlay.playUntilTheEnd(() -> {
            tap(0, 500f);
            if (!withBot) {
                tap(1, 1400f);
            }
        }, 700, 150_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(HOLE_SHOOTING, PlayerVsPlayerButton.class, OnlineGameScreen.class);
        shootUntilTheEnd(false);
        // The strikers keep their size through the whole match.
        assertEquals(1.5f, GameHost.onGl(() -> GameHost.find(StrikerScene.class).getFirstStriker().getScaleX()), 0f);
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(HOLE_SHOOTING, PlayerVsRobotButton.class, OnlineGameScreen.class);
        shootUntilTheEnd(true);
    }
}
