package game.online2;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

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
        int[] tap = {0};
        SinglePlay.playUntilTheEnd(() -> SinglePlay.tap(GameHost.find(OnlineGameNode.class), 0, 540f,
                heights[tap[0]++ % heights.length]), 150, 120_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(KUNAI_THROW, PlayerVsPlayerButton.class, OnlineGameNode.class);
        // The bottom player taps their half, the top player theirs.
        throwUntilTheEnd(400f, 1500f);
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(KUNAI_THROW, PlayerVsRobotButton.class, OnlineGameNode.class);
        // The top half is the bot's.
        throwUntilTheEnd(400f);
    }
}
