package app.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.assets.LocaleBundle;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.match3.Match3Game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import game.board.PlayerInfo;
import game.candy.Candy;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shooting.PlayersScore;
import syvotro.SyvoTro;
import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Job B4 with the match-3 duel (112): from the offline list through its menu, two players on one
 * device swipe in turns of two moves, each swipe picked from the board as it rests, until player
 * one reaches 90 points and the end-of-match popup names the winner; its home button leads back to
 * the list, and the game's menu offers no game against the bot.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchScreenTest {
    private static final short MATCH_3 = 112;

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static Match3Game board() {
        return GameHost.find(Match3Game.class);
    }

    private static PopupDorriTorEndMatch popup() {
        return GameHost.find(PopupDorriTorEndMatch.class);
    }

    /**
     * The player on turn has a move left, the board takes a swipe (its own check: match running,
     * input open, nothing falling or being removed), has no cascade, refill, reshuffle or special
     * left to play, and every candy of its columns rests at the centre of its cell.
     */
    @SuppressWarnings("unchecked")
    private static boolean readyForSwipe(Match3Game board) throws ReflectiveOperationException {
        byte turn = (Byte) GameHost.field(board, "currentTurn");
        if (turn == 0
                || ((PlayerInfo) GameHost.field(board, turn == 1 ? "player1Score" : "player2Score")).getMove() <= 0) {
            return false;
        }
        Method canPlayerAct = Match3Game.class.getDeclaredMethod("canPlayerAct");
        canPlayerAct.setAccessible(true);
        if (!(Boolean) canPlayerAct.invoke(board) || (Boolean) GameHost.field(board, "needsCascade")
                || (Boolean) GameHost.field(board, "needsRefill")
                || (Boolean) GameHost.field(board, "needsReshuffle")
                || (Boolean) GameHost.field(board, "specialPending")) {
            return false;
        }
        List<List<Candy>> columns = (List<List<Candy>>) GameHost.field(board, "columns");
        for (int column = 0; column < 7; column++) {
            if (columns.get(column).size() != 9) {
                return false;
            }
            for (int row = 0; row < 9; row++) {
                Candy candy = columns.get(column).get(row);
                Vector2 centre = SyvoTro.cellToVector(row, column);
                if (Math.abs(candy.getX(Align.center) - centre.x) > 0.5f
                        || Math.abs(candy.getY(Align.center) - centre.y) > 0.5f) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Colours ([0]) and types ([1]) of the candies in the board's columns, by row and column. */
    @SuppressWarnings("unchecked")
    private static byte[][][] candies(Match3Game board) throws ReflectiveOperationException {
        List<List<Candy>> columns = (List<List<Candy>>) GameHost.field(board, "columns");
        byte[][][] candies = new byte[2][9][7];
        for (int column = 0; column < 7; column++) {
            for (int row = 0; row < 9; row++) {
                candies[0][row][column] = columns.get(column).get(row).getColour();
                candies[1][row][column] = columns.get(column).get(row).getType();
            }
        }
        return candies;
    }

    /**
     * Player one's swap is the one worth most, player two's one of two plain candies of different
     * colours that makes no line: {row, column, direction}, its neighbour to the right (direction
     * 1) or above (2).
     */
    private static int[] pickSwap(byte[][] colours, byte[][] types, boolean playerOne) {
        int[] picked = null;
        int most = 0;
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 7; column++) {
                for (int direction = 1; direction <= 2; direction++) {
                    int otherRow = direction == 2 ? row + 1 : row;
                    int otherColumn = direction == 1 ? column + 1 : column;
                    if (otherRow > 8 || otherColumn > 6) {
                        continue;
                    }
                    int worth = worth(colours, types, row, column, otherRow, otherColumn);
                    if (playerOne ? worth > most : picked == null && worth == 0 && types[row][column] == 3
                            && types[otherRow][otherColumn] == 3 && colours[row][column] != colours[otherRow][otherColumn]) {
                        picked = new int[] {row, column, direction};
                        most = worth;
                    }
                }
            }
        }
        return picked;
    }

    /**
     * What swapping the two cells is worth: two specials together most, then a colour candy with
     * another candy, else the lines it makes, a special in them (which clears a row, a column or a
     * block) or one they make (a line of four or more, or two lines through one candy) counting
     * more than a plain line.
     */
    private static int worth(byte[][] colours, byte[][] types, int row, int column, int otherRow, int otherColumn) {
        if (types[row][column] > 3 && types[otherRow][otherColumn] > 3) {
            return 100;
        }
        if (types[row][column] == 5 || types[otherRow][otherColumn] == 5) {
            return 50;
        }
        byte[][] swapped = new byte[9][];
        for (int i = 0; i < 9; i++) {
            swapped[i] = colours[i].clone();
        }
        swapped[row][column] = colours[otherRow][otherColumn];
        swapped[otherRow][otherColumn] = colours[row][column];
        return lines(swapped, types, row, column) + lines(swapped, types, otherRow, otherColumn);
    }

    /** What the lines of three or more through the cell are worth: 1 each, a special in or made by them 8. */
    private static int lines(byte[][] grid, byte[][] types, int row, int column) {
        byte colour = grid[row][column];
        int left = column;
        int right = column;
        while (left > 0 && grid[row][left - 1] == colour) {
            left--;
        }
        while (right < 6 && grid[row][right + 1] == colour) {
            right++;
        }
        int down = row;
        int up = row;
        while (down > 0 && grid[down - 1][column] == colour) {
            down--;
        }
        while (up < 8 && grid[up + 1][column] == colour) {
            up++;
        }
        int worth = 0;
        if (right - left >= 2) {
            worth += right - left >= 3 ? 9 : 1;
            for (int j = left; j <= right; j++) {
                worth += types[row][j] > 3 ? 8 : 0;
            }
        }
        if (up - down >= 2) {
            worth += up - down >= 3 || worth > 0 ? 9 : 1;
            for (int i = down; i <= up; i++) {
                worth += types[i][column] > 3 ? 8 : 0;
            }
        }
        return worth;
    }

    /** A finger drags from the cell's centre to its neighbour's, through the app's input processor. */
    private static void swipe(Match3Game board, int[] swap) {
        Vector2 from = SyvoTro.cellToVector(swap[0], swap[1]);
        Vector2 to = SyvoTro.cellToVector(swap[2] == 2 ? swap[0] + 1 : swap[0], swap[2] == 1 ? swap[1] + 1 : swap[1]);
        board.getStage().stageToScreenCoordinates(board.localToStageCoordinates(from));
        board.getStage().stageToScreenCoordinates(board.localToStageCoordinates(to));
        Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0);
    }

    @Test
    public void twoPlayersSwapInTurnsUntilOneReachesNinetyPoints() {
        SinglePlay.startAtTheList();
        OnlineMatchScreen match = SinglePlay.play(MATCH_3, PlayerVsPlayerButton.class, OnlineMatchScreen.class);

        // Player one swaps for the most a swap is worth; player two swaps two candies that make no
        // line, which the board swaps back: it scores nothing but still uses the move.
        int swipes = 0;
        long[] last = {0, 0, 0};
        long end = System.currentTimeMillis() + 240_000;
        while (true) {
            assertTrue("no end of match in four minutes", System.currentTimeMillis() < end);
            GameHost.awaitOnGl(() -> popup() != null || readyForSwipe(board()), 30_000);
            // Picked and made in one step on the game thread, between two frames: the tick the
            // board plays the swipe at, the turn, and player one's score before the swipe.
            long[] made = GameHost.onGl(() -> {
                if (popup() != null) {
                    return null;
                }
                if (!readyForSwipe(board())) {
                    return new long[0];
                }
                byte[][][] candies = candies(board());
                byte turn = (Byte) GameHost.field(board(), "currentTurn");
                int[] swap = pickSwap(candies[0], candies[1], turn == 1);
                if (swap == null) {
                    // None on this frame's board (it is reshuffled when no move is left): look again.
                    return new long[0];
                }
                swipe(board(), swap);
                return new long[] {match.getTickCounter().get() + 5, turn, board().getScores().player1};
            });
            if (made == null) {
                break;
            }
            if (made.length > 0) {
                // Everything player one's last swap set off has been played: it scored.
                assertTrue("swipe " + swipes + " scored", last[1] != 1 || made[2] > last[2]);
                assertTrue("no end of match after " + swipes + " swipes", ++swipes < 200);
                last = made;
                GameHost.awaitOnGl(() -> match.getTickCounter().get() > made[0], 30_000);
            }
        }

        PlayersScore scores = GameHost.onGl(() -> board().getScores());
        assertTrue(scores.player1 >= 90);
        assertEquals(0, scores.player2);
        assertTrue(GameHost.onGl(() -> SinglePlay.texts(popup()))
                .contains(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_blueWin")));

        SinglePlay.homeFromTheEnd();

        SinglePlay.openMenu(MATCH_3);
        GameHost.awaitOnGl(() -> GameHost.find(PlayerVsPlayerButton.class) != null, 30_000);
        assertNull(GameHost.onGl(() -> GameHost.find(PlayerVsRobotButton.class)));
    }
}
