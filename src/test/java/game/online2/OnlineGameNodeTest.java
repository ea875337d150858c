package game.online2;

import static org.junit.Assert.assertNull;

import app.hud.offlinepages.StoryPage;
import app.hud2.HomeButton;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the kunai throw (105): from the offline list through its menu, the two
 * players on one device tap their halves to throw kunais at the turning target until one has seven
 * hits and the end-of-match popup shows; its home button leads back to the list, and from there
 * the player at the bottom throws against the bot, which throws from the top, to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameNodeTest {
    private static final short KUNAI_THROW = 105;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** Taps the given heights of the field in turn, 150 ms apart, until the match ends. */
    private static void throwUntilTheEnd(float... heights) {
        long end = System.currentTimeMillis() + 120_000;
        for (int tap = 0; GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class) == null); tap++) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no end-of-match popup");
            }
            float y = heights[tap % heights.length];
            GameHost.onGl(() -> {
                OnlineGameNode node = GameHost.find(OnlineGameNode.class);
                Vector2 point = node.localToStageCoordinates(new Vector2(540f, y));
                SinglePlay.tap(node.getStage(), point.x, point.y);
                return null;
            });
            SinglePlay.pause(150);
        }
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(KUNAI_THROW, PlayerVsPlayerButton.class, OnlineGameNode.class);
        // The bottom player taps their half, the top player theirs.
        throwUntilTheEnd(400f, 1500f);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)));

        SinglePlay.play(KUNAI_THROW, PlayerVsRobotButton.class, OnlineGameNode.class);
        // The top half is the bot's.
        throwUntilTheEnd(400f);
    }
}
