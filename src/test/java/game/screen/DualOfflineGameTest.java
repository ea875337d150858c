package game.screen;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the tug of war (103): from the offline list through its menu, two players on
 * one device pull until the match ends with its end-of-match popup, whose home button leads back to
 * the list; from there one player pulls against the bot to the end of a match.
 */
@RunWith(RobolectricTestRunner.class)
public class DualOfflineGameTest {
    private static final short TUG_OF_WAR = 103;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void openFromList(Class<? extends Actor> modeButton) {
        SinglePlay.play(TUG_OF_WAR, modeButton, game.online.OnlineGameScreen.class);
    }

    /** Taps the field at a point of its own 1080 by 1920 area every 100 ms until the match ends. */
    private static void pullUntilTheEnd(float y) {
        SinglePlay.playUntilTheEnd(() -> SinglePlay.tap(GameHost.find(game.online.OnlineGameScreen.class), 0, 540f, y),
                100, 120_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        openFromList(PlayerVsPlayerButton.class);
        pullUntilTheEnd(1500f);
        SinglePlay.homeFromTheEnd();

        openFromList(PlayerVsRobotButton.class);
        pullUntilTheEnd(400f);
    }
}
