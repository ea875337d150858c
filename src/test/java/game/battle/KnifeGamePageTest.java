package game.battle;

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
 * Jobs B4 and B5 with the fruit slicing (104): from the offline list through its menu, two players
 * on one device throw their knives at the fruits until one of them has cut three and the match
 * ends with its end-of-match popup, whose home button leads back to the list; from there one
 * player throws against the bot to the end of a match.
 */
@RunWith(RobolectricTestRunner.class)
public class KnifeGamePageTest {
    private static final short FRUIT_SLICING = 104;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /**
     * Taps one player's half of the field (its own 1080 by 1920 area) every 100 ms until the
     * match ends: a knife thrown at an obstacle bounces back, one at a plain fruit wins the round.
     */
    private static void throwUntilTheEnd(float y) {
        long end = System.currentTimeMillis() + 120_000;
        // The check and the tap share one pass of the game loop, so no tap lands on the popup.
        while (GameHost.onGl(() -> {
            if (GameHost.find(PopupDorriTorEndMatch.class) != null) {
                return false;
            }
            Actor field = GameHost.find(KnifeGamePage.class);
            Vector2 point = field.localToStageCoordinates(new Vector2(540f, y));
            field.getStage().stageToScreenCoordinates(point);
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
            return true;
        })) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no end-of-match popup");
            }
            SinglePlay.pause(100);
        }
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(FRUIT_SLICING, PlayerVsPlayerButton.class, KnifeGamePage.class);
        throwUntilTheEnd(1500f);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)));

        // Against the bot, which throws the top knife, the player's is the bottom one.
        SinglePlay.play(FRUIT_SLICING, PlayerVsRobotButton.class, KnifeGamePage.class);
        throwUntilTheEnd(400f);
    }
}
