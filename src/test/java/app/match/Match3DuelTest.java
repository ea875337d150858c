package app.match;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.hud.GameSlot;
import app.hud.ScorePanel2;
import app.hud.offlinepages.StoryPage;
import app.hud2.HomeButton;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.YesButton;
import app.match3.Match3Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import game.candy.Candy;
import game.screen.TermsPolicyPage;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;

/**
 * Job B4 with the match-3 duel (112): from the offline list through its menu, two players on one
 * device swap candies in turns of two moves; a swap that makes a line scores for the player on
 * turn, one that makes none is swapped back and still uses a move, and the first to 90 points ends
 * the match with its end-of-match popup, whose home button leads back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class Match3DuelTest {
    private static final short MATCH_3 = 112;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the first visible actor of the type once it shows, after its entry animation. */
    private static void clickWhenShown(Class<? extends Actor> type) {
        GameHost.awaitOnGl(() -> GameHost.find(type) != null, 30_000);
        pause(2_000);
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(type));
            return null;
        });
    }

    /** Colours by row and column as the board holds them now; -1 is a vacant cell. */
    private static byte[][] colours() {
        return GameHost.onGl(() -> GameHost.find(Match3Game.class).captureBoard().getTiles());
    }

    /** The board is full, no candy is falling, and nothing changes for a while. */
    private static boolean settled() {
        byte[][] first = fullBoard();
        pause(300);
        return first != null && Arrays.deepEquals(first, fullBoard());
    }

    /** The colours when the board is full and no candy is falling, or null. */
    private static byte[][] fullBoard() {
        return GameHost.onGl(() -> {
            Match3Game board = GameHost.find(Match3Game.class);
            byte[][] colours = board.captureBoard().getTiles();
            for (byte[] row : colours) {
                for (byte colour : row) {
                    if (colour == -1) {
                        return null;
                    }
                }
            }
            for (Actor child : board.getChildren()) {
                if (child instanceof Candy && ((Candy) child).isFalling()) {
                    return null;
                }
            }
            return colours;
        });
    }

    /** Player one's and player two's scores as the score panel shows them (blue, then red). */
    private static int[] scores() {
        return GameHost.onGl(() -> {
            Group panel = GameHost.find(ScorePanel2.class);
            Label red = labelIn((Group) panel.getChild(1));
            Label blue = labelIn((Group) panel.getChild(3));
            return new int[] {number(blue), number(red)};
        });
    }

    private static Label labelIn(Group group) {
        for (Actor child : group.getChildren()) {
            if (child instanceof Label) {
                return (Label) child;
            }
            if (child instanceof Group) {
                Label found = labelIn((Group) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int number(Label label) {
        String digits = label.getText().toString().replaceAll("\\[[^]]*]", "");
        return digits.matches("\\d+") ? Integer.parseInt(digits) : 0;
    }

    /** Length of the longest line through (row, column), or 0 below three. */
    private static int lineAt(byte[][] grid, int row, int column) {
        byte colour = grid[row][column];
        int across = 1;
        for (int j = column - 1; j >= 0 && grid[row][j] == colour; j--) {
            across++;
        }
        for (int j = column + 1; j < 7 && grid[row][j] == colour; j++) {
            across++;
        }
        int down = 1;
        for (int i = row - 1; i >= 0 && grid[i][column] == colour; i--) {
            down++;
        }
        for (int i = row + 1; i < 9 && grid[i][column] == colour; i++) {
            down++;
        }
        int longest = Math.max(across, down);
        return longest >= 3 ? longest : 0;
    }

    /**
     * A swap of (row, column) with its right (direction 1) or upper (direction 2) neighbour:
     * {row, column, direction}. With lines wanted, the swap making the longest line; otherwise one
     * of two different colours making none.
     */
    private static int[] findSwap(byte[][] grid, boolean lines) {
        int[] best = null;
        int bestLength = 0;
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 7; column++) {
                for (int direction = 1; direction <= 2; direction++) {
                    int otherRow = direction == 2 ? row + 1 : row;
                    int otherColumn = direction == 1 ? column + 1 : column;
                    if (otherRow > 8 || otherColumn > 6 || grid[row][column] == grid[otherRow][otherColumn]) {
                        continue;
                    }
                    byte[][] swapped = new byte[9][];
                    for (int i = 0; i < 9; i++) {
                        swapped[i] = grid[i].clone();
                    }
                    swapped[row][column] = grid[otherRow][otherColumn];
                    swapped[otherRow][otherColumn] = grid[row][column];
                    int length = Math.max(lineAt(swapped, row, column), lineAt(swapped, otherRow, otherColumn));
                    if (!lines && length == 0) {
                        return new int[] {row, column, direction};
                    }
                    if (lines && length > bestLength) {
                        best = new int[] {row, column, direction};
                        bestLength = length;
                    }
                }
            }
        }
        return best;
    }

    /** Drags a finger from the cell's centre one cell right (direction 1) or up (direction 2). */
    private static void swipe(int[] swap) {
        GameHost.onGl(() -> {
            Match3Game board = GameHost.find(Match3Game.class);
            Vector2 from = board.localToStageCoordinates(new Vector2(swap[1] * 145 + 67, swap[0] * 145 + 67));
            Vector2 to = board.localToStageCoordinates(new Vector2(swap[1] * 145 + 67 + (swap[2] == 1 ? 145 : 0),
                    swap[0] * 145 + 67 + (swap[2] == 2 ? 145 : 0)));
            board.getStage().stageToScreenCoordinates(from);
            board.getStage().stageToScreenCoordinates(to);
            Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0);
            return null;
        });
    }

    /** The scores shown when the board took the last swap, before it scored anything. */
    private static int[] scoresAtSwap;

    /**
     * Swipes once the board has settled, again until the board takes the swap (it refuses swaps
     * while a turn is changing), and returns the board as it stood before the swap, or null once
     * the match has ended.
     */
    private static byte[][] play(boolean lines) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            if (GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class) != null)) {
                return null;
            }
            if (settled()) {
                byte[][] before = colours();
                int[] swap = findSwap(before, lines);
                if (swap != null) {
                    int otherRow = swap[2] == 2 ? swap[0] + 1 : swap[0];
                    int otherColumn = swap[2] == 1 ? swap[1] + 1 : swap[1];
                    swipe(swap);
                    // The board moves the two candies in its columns as soon as it takes the
                    // swap, and leaves them there while they slide (0.2 s).
                    long taken = System.currentTimeMillis() + 600;
                    while (System.currentTimeMillis() < taken) {
                        byte[][] now = colours();
                        if (now[swap[0]][swap[1]] == before[otherRow][otherColumn]
                                || now[otherRow][otherColumn] == before[swap[0]][swap[1]]) {
                            scoresAtSwap = scores();
                            pause(400);
                            return before;
                        }
                    }
                }
            }
            pause(200);
        }
        throw new AssertionError("the board took no swap");
    }

    @Test
    public void twoPlayersSwapInTurnsUntilOneReachesNinetyPoints() {
        GameHost.start();
        GameHost.awaitOnGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage
                || GameHost.find(StoryPage.class) != null, 180_000);
        if (GameHost.onGl(() -> GameHost.currentScreen() instanceof TermsPolicyPage)) {
            clickWhenShown(YesButton.class);
        }
        GameHost.awaitOnGl(() -> GameHost.find(GameSlot.class, s -> s.getGame().id == MATCH_3) != null, 30_000);
        pause(2_000);
        // The slot sits at the end of the dual games: the list is scrolled to it first.
        GameHost.onGl(() -> {
            GameSlot slot = GameHost.find(GameSlot.class, s -> s.getGame().id == MATCH_3);
            Group parent = slot.getParent();
            while (!(parent instanceof ScrollPane)) {
                parent = parent.getParent();
            }
            ScrollPane pane = (ScrollPane) parent;
            Vector2 at = slot.localToAscendantCoordinates(pane.getActor(), new Vector2());
            pane.scrollTo(at.x, at.y, slot.getWidth(), slot.getHeight(), true, true);
            pane.updateVisualScroll();
            return null;
        });
        pause(500);
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(GameSlot.class, s -> s.getGame().id == MATCH_3));
            return null;
        });
        clickWhenShown(PlayerVsPlayerButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(Match3Game.class) != null, 30_000);

        // Player one opens with a swap that makes no line: it is swapped back and scores nothing,
        // but it uses the first of the player's two moves.
        byte[][] before = play(false);
        pause(1_000);
        assertArrayEquals(before, colours());
        assertArrayEquals(new int[] {0, 0}, scores());

        int[] last = scores();
        for (int move = 1; play(true) != null; move++) {
            assertTrue("no end of match after " + move + " swaps", move < 400);
            // Two swaps a turn: everything the swap before scored went to the player whose turn it
            // was (index 0 player one, 1 player two).
            int[] now = scoresAtSwap;
            int other = 1 - (move - 1) / 2 % 2;
            assertEquals("swap " + move, last[other], now[other]);
            last = now;
            // Player one's second swap and player two's first score for them.
            if (move <= 2) {
                int player = move / 2 % 2;
                long end = System.currentTimeMillis() + 10_000;
                while (scores()[player] == now[player] && System.currentTimeMillis() < end) {
                    pause(100);
                }
                assertTrue("swap " + move, scores()[player] > now[player]);
            }
        }
        int[] result = scores();
        assertTrue(result[0] >= 90 || result[1] >= 90);

        clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PopupDorriTorEndMatch.class)));
        assertNotNull(GameHost.onGl(() -> GameHost.find(GameSlot.class, s -> s.getGame().id == MATCH_3)));
    }
}
