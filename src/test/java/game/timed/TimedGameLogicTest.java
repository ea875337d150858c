package game.timed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.drareno.card.CardView;
import app.game4.GameBoard;
import app.hud.item.SearchItemHud;

import com.badlogic.gdx.math.Vector2;

import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Onet (205) from the offline list: two equal tiles go when a line with at most two turns joins
 * them through empty cells or around the board, and not when it takes three; the board cleared in
 * time wins the level with 5 points a pair and 5 a second left, and the level and best score are
 * saved for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedGameLogicTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void tap(CardView tile) {
        Vector2 centre = tile.localToStageCoordinates(new Vector2(tile.getWidth() / 2, tile.getHeight() / 2));
        SinglePlay.tap(tile.getStage(), centre.x, centre.y);
    }

    /** Taps the two tiles and tells whether both went (call on the game thread). */
    private static boolean link(CardView a, CardView b) {
        tap(a);
        tap(b);
        return !a.isVisible() && !b.isVisible();
    }

    /** Tries pairs of equal tiles until one goes; false if none went (call on the game thread). */
    private static boolean linkAnyPair(CardView[][] tiles) {
        for (int p = 0; p < 40; p++) {
            for (int q = p + 1; q < 40; q++) {
                CardView a = tiles[p / 8][p % 8];
                CardView b = tiles[q / 8][q % 8];
                if (a.isVisible() && b.isVisible() && a.getType() == b.getType() && link(a, b)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void linkedWithAtMostTwoTurnsUntilTheBoardIsClearInTime() {
        SinglePlay.startAtTheList();
        SinglePlay.play((short) 205, SearchItemHud.class);
        CardView[][] tiles = GameHost.onGl(() -> GameHost.find(GameBoard.class).getCells());
        // The tiles turn over one by one.
        SinglePlay.pause(2_500);

        // Four cells emptied, (1, 1) and (3, 3) alike, (4, 0) and (4, 7) alike, the rest in
        // neighbouring pairs.
        Set<Integer> empty = Set.of(1 * 8 + 2, 2 * 8 + 2, 2 * 8 + 3, 6);
        GameHost.onGl(() -> {
            int next = 0;
            for (int k = 0; k < 40; k++) {
                CardView tile = tiles[k / 8][k % 8];
                if (empty.contains(k)) {
                    tile.setVisible(false);
                } else if (k == 1 * 8 + 1 || k == 3 * 8 + 3) {
                    tile.setType((byte) 1);
                } else if (k == 4 * 8 || k == 4 * 8 + 7) {
                    tile.setType((byte) 2);
                } else {
                    tile.setType((byte) (3 + next++ / 2 % 8));
                }
                tile.updateImage();
            }
            return null;
        });
        // Around the board's edge with two turns: both go.
        assertTrue(GameHost.onGl(() -> link(tiles[4][0], tiles[4][7])));
        SinglePlay.pause(1_000);
        // Only a line with three turns joins (1, 1) and (3, 3): both stay.
        assertFalse(GameHost.onGl(() -> link(tiles[1][1], tiles[3][3])));
        assertTrue(GameHost.onGl(() -> tiles[1][1].isVisible() && tiles[3][3].isVisible()));

        long end = System.currentTimeMillis() + 60_000;
        while (GameHost.onGl(() -> GameHost.find(app.popup.SingleEndMatchPopup.class) == null)) {
            assertTrue("no end of the level", System.currentTimeMillis() < end);
            if (GameHost.onGl(() -> linkAnyPair(tiles))) {
                // Input waits for the two tiles' flip.
                SinglePlay.pause(800);
            } else {
                SinglePlay.pause(200);
            }
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        assertEquals("You win!", popup.get(0));
        int score = Integer.parseInt(popup.get(popup.indexOf("Score") + 1));
        assertTrue(score >= 18 * 5 + 5);
        assertEquals(0, score % 5);
        SinglePlay.home();

        assertEquals(String.valueOf(score), SinglePlay.saved("GameOnet", "highestScore"));
        assertEquals("2", SinglePlay.saved("GameOnet", "currentLevel"));

        SinglePlay.play((short) 205, SearchItemHud.class);
        List<String> header = GameHost.onGl(SinglePlay::header);
        assertEquals(List.of("Level", "2"), header.subList(0, 2));
        // A new level has the full minute again.
        assertTrue(header.get(3).compareTo("00:50") > 0);
    }
}
