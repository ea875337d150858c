package game2048;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.gameplay.GameplayScreen;

import game.board2048.Board2048Grid;
import game.screen.MatchScreen;
import game.tile.Tile;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * 2048 (204) from the offline list: equal tiles merge once per move, a move that moves nothing adds
 * no tile, the game ends when the full board has no equal neighbours, and the best score is saved
 * and shows when the game opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class Board2048Test {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static int[] row(Tile[][] tiles, int i) {
        return new int[]{tiles[i][0].getValue(), tiles[i][1].getValue(), tiles[i][2].getValue(), tiles[i][3].getValue()};
    }

    private static void empty(Tile[][] tiles) {
        for (Tile[] line : tiles) {
            for (Tile tile : line) {
                tile.setValue(0);
            }
        }
    }

    @Test
    public void playedToGameOverAndTheBestScoreShowsAgain() {
        SinglePlay.startAtTheList();
        SinglePlay.play((short) 204, GameplayScreen.class);
        Tile[][] tiles = GameHost.onGl(() -> GameHost.find(Board2048Grid.class).getTiles());

        // Four equal tiles make two, not one: a tile made in this move does not merge again.
        // A swipe up slides the board's rows towards index 0.
        GameHost.onGl(() -> {
            empty(tiles);
            for (int j = 0; j < 4; j++) {
                tiles[0][j].setValue(2);
            }
            tiles[1][1].setValue(8);
            tiles[1][3].setValue(8);
            ((MatchScreen) GameHost.currentScreen()).onSwipeUp();
            return null;
        });
        assertEquals(4, row(tiles, 0)[0]);
        assertEquals(4, row(tiles, 0)[1]);
        assertEquals(16, row(tiles, 1)[0]);
        int sum = 0;
        int count = 0;
        for (Tile[] line : tiles) {
            for (Tile tile : line) {
                sum += tile.getValue();
                count += tile.isEmpty() ? 0 : 1;
            }
        }
        // One new tile, a 2 or a 4, appears after the move.
        assertEquals(4, count);
        assertTrue(sum == 26 || sum == 28);
        // Each merge scores half the merged tiles' value: 1 + 1 + 4.
        assertTrue(GameHost.onGl(SinglePlay::header).contains("6"));

        // A swipe that moves no tile adds none.
        GameHost.onGl(() -> {
            empty(tiles);
            tiles[0][0].setValue(2);
            tiles[1][0].setValue(4);
            ((MatchScreen) GameHost.currentScreen()).onSwipeUp();
            return null;
        });
        int moved = 0;
        for (Tile[] line : tiles) {
            for (Tile tile : line) {
                moved += tile.isEmpty() ? 0 : 1;
            }
        }
        assertEquals(2, moved);

        // Of three equal tiles, the pair at the end the tiles slide to merges: a swipe down slides
        // a row towards index 3, so 2 2 2 _ becomes _ _ 2 4.
        GameHost.onGl(() -> {
            empty(tiles);
            for (int j = 0; j < 3; j++) {
                tiles[2][j].setValue(2);
            }
            ((MatchScreen) GameHost.currentScreen()).onSwipeDown();
            return null;
        });
        assertEquals(2, row(tiles, 2)[2]);
        assertEquals(4, row(tiles, 2)[3]);

        // Swipes in turn until the game is over.
        Runnable[] swipes = {
                () -> ((MatchScreen) GameHost.currentScreen()).onSwipeUp(),
                () -> ((MatchScreen) GameHost.currentScreen()).onSwipeLeft(),
                () -> ((MatchScreen) GameHost.currentScreen()).onSwipeDown(),
                () -> ((MatchScreen) GameHost.currentScreen()).onSwipeRight()};
        for (int move = 0; GameHost.onGl(() -> GameHost.find(app.popup.SingleEndMatchPopup.class) == null); move++) {
            assertTrue("no game over after " + move + " moves", move < 5_000);
            Runnable swipe = swipes[move % 4];
            GameHost.onGl(() -> {
                swipe.run();
                return null;
            });
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        // Lost on a full board where no two neighbours are equal.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                assertTrue(tiles[i][j].getValue() > 0);
                if (i < 3) {
                    assertNotEquals(tiles[i][j].getValue(), tiles[i + 1][j].getValue());
                }
                if (j < 3) {
                    assertNotEquals(tiles[i][j].getValue(), tiles[i][j + 1].getValue());
                }
            }
        }
        SinglePlay.home();

        String best = SinglePlay.saved("Game2048", "highestScore");
        assertEquals("0", SinglePlay.saved("Game2048", "currentScore"));
        assertTrue(popup.contains(best));

        SinglePlay.play((short) 204, GameplayScreen.class);
        List<String> header = GameHost.onGl(SinglePlay::header);
        assertTrue(header.contains(best));
    }
}
