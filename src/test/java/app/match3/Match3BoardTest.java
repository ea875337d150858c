package app.match3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.match.SearchItemMatchScreen;
import app.popup.SingleEndMatchPopup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.candy.Candy;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Match-3 (208) from the offline list: a swipe swaps a candy with its neighbour; a swap that
 * makes a line of three clears it and scores, one that makes none swaps back. The round ends when
 * its clock runs out, and the best score is saved and shows when the game opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class Match3BoardTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /**
     * Colours by [row][column] of the candies on the board, 100 more for a special candy, or null
     * while one is missing or falling.
     */
    private static byte[][] colours(Match3Board board) {
        byte[][] grid = new byte[9][7];
        boolean[][] seen = new boolean[9][7];
        for (Actor child : board.getChildren()) {
            if (child instanceof Candy && child.isVisible()) {
                Candy candy = (Candy) child;
                int row = candy.getGridPosition().getRow();
                int col = candy.getGridPosition().getColumn();
                if (candy.isFalling() || candy.isInTrash()
                        || row < 0 || row > 8 || col < 0 || col > 6 || seen[row][col]) {
                    return null;
                }
                grid[row][col] = (byte) (candy.getColour() + (candy.isActivatable() ? 100 : 0));
                seen[row][col] = true;
            }
        }
        for (boolean[] row : seen) {
            for (boolean cell : row) {
                if (!cell) {
                    return null;
                }
            }
        }
        return grid;
    }

    /** Waits until every candy has landed and the board stays the same for half a second. */
    private static byte[][] settled(Match3Board board) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            assertTrue("the board does not settle", System.currentTimeMillis() < end);
            byte[][] before = GameHost.onGl(() -> colours(board));
            SinglePlay.pause(500);
            byte[][] after = GameHost.onGl(() -> colours(board));
            if (before != null && after != null && java.util.Arrays.deepEquals(before, after)) {
                return after;
            }
        }
    }

    private static boolean inLine(byte[][] grid, int row, int col) {
        int c = grid[row][col] % 100;
        int across = 1;
        for (int k = col + 1; k < 7 && grid[row][k] % 100 == c; k++) across++;
        for (int k = col - 1; k >= 0 && grid[row][k] % 100 == c; k--) across++;
        int up = 1;
        for (int k = row + 1; k < 9 && grid[k][col] % 100 == c; k++) up++;
        for (int k = row - 1; k >= 0 && grid[k][col] % 100 == c; k--) up++;
        return across >= 3 || up >= 3;
    }

    /** A swap of two plain candies, (row, col) and its right or upper neighbour, that makes (or makes no) line. */
    private static int[] findSwap(byte[][] grid, boolean makesLine) {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 7; col++) {
                for (int[] to : new int[][]{{row, col + 1}, {row + 1, col}}) {
                    if (to[0] > 8 || to[1] > 6 || grid[row][col] == grid[to[0]][to[1]]
                            || grid[row][col] >= 100 || grid[to[0]][to[1]] >= 100) {
                        continue;
                    }
                    byte[][] swapped = new byte[9][];
                    for (int r = 0; r < 9; r++) {
                        swapped[r] = grid[r].clone();
                    }
                    swapped[row][col] = grid[to[0]][to[1]];
                    swapped[to[0]][to[1]] = grid[row][col];
                    if ((inLine(swapped, row, col) || inLine(swapped, to[0], to[1])) == makesLine) {
                        return new int[]{row, col, to[0], to[1]};
                    }
                }
            }
        }
        return null;
    }

    /** Presses the candy at (row, col) and drags 100 towards the neighbour. */
    private static void swipe(Match3Board board, int[] swap) {
        GameHost.onGl(() -> {
            Vector2 from = board.localToStageCoordinates(new Vector2(swap[1] * 145 + 67, swap[0] * 145 + 67));
            SinglePlay.drag(board.getStage(), from.x, from.y,
                    from.x + 100 * (swap[3] - swap[1]), from.y + 100 * (swap[2] - swap[0]));
            return null;
        });
    }

    @Test
    public void swapsMatchOrGoBackUntilTheClockRunsOut() {
        SinglePlay.startAtTheList();
        SearchItemMatchScreen node = SinglePlay.play((short) 208, SearchItemMatchScreen.class);
        Match3Board board = GameHost.onGl(() -> GameHost.find(Match3Board.class));
        assertEquals(List.of("Best", "0", "Time", "03:00"), GameHost.onGl(SinglePlay::header));

        // A swap that makes no line goes back.
        byte[][] before = settled(board);
        int[] none = findSwap(before, false);
        assertNotNull(none);
        swipe(board, none);
        assertArrayEquals(before, settled(board));
        assertEquals("0", GameHost.onGl(SinglePlay::header).get(1));

        // A swap that makes a line clears it and scores.
        int[] line = findSwap(before, true);
        assertNotNull(line);
        swipe(board, line);
        settled(board);
        int best = Integer.parseInt(GameHost.onGl(SinglePlay::header).get(1));
        assertTrue(best > 0);

        // The clock runs on, one second a second, until the round ends; frames are run here
        // faster than the screen does.
        long end = System.currentTimeMillis() + 60_000;
        while (GameHost.onGl(() -> GameHost.find(SingleEndMatchPopup.class) == null)) {
            assertTrue("the clock does not run out", System.currentTimeMillis() < end);
            GameHost.onGl(() -> {
                for (int frame = 0; frame < 40; frame++) {
                    node.act(0.25f);
                }
                return null;
            });
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        assertEquals(List.of("Game over", "Best", String.valueOf(best), "Score", String.valueOf(best)), popup);
        SinglePlay.home();

        assertEquals(String.valueOf(best), SinglePlay.saved("GameMatch3", "highestScore"));
        assertEquals("0", SinglePlay.saved("GameMatch3", "currentScore"));

        SinglePlay.play((short) 208, SearchItemMatchScreen.class);
        assertEquals(List.of("Best", String.valueOf(best), "Time", "03:00"), GameHost.onGl(SinglePlay::header));
    }
}
