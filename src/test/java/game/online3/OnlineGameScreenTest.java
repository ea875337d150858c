package game.online3;

import static org.junit.Assert.assertNull;

import app.hud.offlinepages.StoryPage;
import app.hud2.HomeButton;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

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
        Actor field = GameHost.find(OnlineGameScreen.class);
        Vector2 point = field.localToStageCoordinates(new Vector2(540f, y));
        field.getStage().stageToScreenCoordinates(point);
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, pointer, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, pointer, 0);
    }

    /** Taps the bottom half (and the top half too without the bot) every 700 ms until the popup shows. */
    private static void shootUntilTheEnd(boolean withBot) {
        long end = System.currentTimeMillis() + 150_000;
        // The check and the taps share one pass of the game loop, so no tap lands on the popup.
        while (GameHost.onGl(() -> {
            if (GameHost.find(PopupDorriTorEndMatch.class) != null) {
                return false;
            }
            tap(0, 500f);
            if (!withBot) {
                tap(1, 1400f);
            }
            return true;
        })) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no end-of-match popup");
            }
            SinglePlay.pause(700);
        }
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(HOLE_SHOOTING, PlayerVsPlayerButton.class, OnlineGameScreen.class);
        shootUntilTheEnd(false);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)));

        SinglePlay.play(HOLE_SHOOTING, PlayerVsRobotButton.class, OnlineGameScreen.class);
        shootUntilTheEnd(true);
    }
}
