package game.screen;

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
        long end = System.currentTimeMillis() + 120_000;
        while (GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class) == null)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no end-of-match popup");
            }
            GameHost.onGl(() -> {
                Actor field = GameHost.find(game.online.OnlineGameScreen.class);
                Vector2 point = field.localToStageCoordinates(new Vector2(540f, y));
                field.getStage().stageToScreenCoordinates(point);
                Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
                Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
                return null;
            });
            SinglePlay.pause(100);
        }
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        openFromList(PlayerVsPlayerButton.class);
        pullUntilTheEnd(1500f);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)));

        openFromList(PlayerVsRobotButton.class);
        pullUntilTheEnd(400f);
    }
}
