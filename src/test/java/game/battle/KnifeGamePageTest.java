package game.battle;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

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
        SinglePlay.playUntilTheEnd(() -> SinglePlay.tap(GameHost.find(KnifeGamePage.class), 0, 540f, y), 100, 120_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(FRUIT_SLICING, PlayerVsPlayerButton.class, KnifeGamePage.class);
        throwUntilTheEnd(1500f);
        SinglePlay.homeFromTheEnd();

        // Against the bot, which throws the top knife, the player's is the bottom one.
        SinglePlay.play(FRUIT_SLICING, PlayerVsRobotButton.class, KnifeGamePage.class);
        throwUntilTheEnd(400f);
    }
}
