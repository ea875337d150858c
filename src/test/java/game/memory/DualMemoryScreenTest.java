package game.memory;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import card.CardActor;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;
import tiles.TileBoardScene;

/**
 * Jobs B4 and B5 with the memory pairs (106): from the offline list through its menu, two players
 * on one device turn pairs of cards until one has eight pairs and the match ends with its
 * end-of-match popup, whose home button leads back to the list; from there one player and the bot
 * take turns to the end of a match. The player has a perfect memory: the test reads the faces from
 * the game's board.
 */
@RunWith(RobolectricTestRunner.class)
public class DualMemoryScreenTest {
    private static final short MEMORY = 106;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /**
     * Turns a free card, and once it is face up its twin, whenever no other card is face up
     * outside the pairs already taken; the match takes the taps of the player in turn and drops
     * the others (the bot's turn). The first turn misses, with a card of another face, so that the
     * turn passes to the other side once.
     */
    private static void turnPairsUntilTheEnd() {
        boolean[] missed = {false};
        SinglePlay.playUntilTheEnd(() -> {
            List<CardActor> cards = GameHost.find(TileBoardScene.class).getTiles();
            List<CardActor> free = new ArrayList<>();
            List<CardActor> up = new ArrayList<>();
            for (CardActor card : cards) {
                if (!card.isShown()) {
                    (card.isFlipped() ? up : free).add(card);
                }
            }
            if (up.isEmpty() && !free.isEmpty()) {
                GameHost.click(free.get(0));
            } else if (up.size() == 1) {
                for (CardActor card : free) {
                    boolean twin = card.getCardIndex() == up.get(0).getCardIndex();
                    if (twin == missed[0]) {
                        GameHost.click(card);
                        missed[0] = true;
                        break;
                    }
                }
            }
        }, 300, 150_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(MEMORY, PlayerVsPlayerButton.class, DualMemoryScreen.class);
        turnPairsUntilTheEnd();
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(MEMORY, PlayerVsRobotButton.class, DualMemoryScreen.class);
        turnPairsUntilTheEnd();
    }
}
