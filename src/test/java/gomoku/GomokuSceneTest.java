package gomoku;

import static org.junit.Assert.assertTrue;

import app.assets.LocaleBundle;
import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;

import com.ixmeren.gamebox.hud.view.gadget.popup.PopupDorriTorEndMatch;

import gomoku.board.GomokuBoard;
import gomoku.board.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Jobs B4 and B5 with the gomoku (109): from the offline list through its menu, two players on one
 * device place stones in turn, the bottom (red) player first, until its five in a row wins and the
 * end-of-match popup names red, whose home button leads back to the list; from there one player
 * plays a whole game against the bot, blocking and building lines read from the board, until the
 * match ends with its popup.
 */
@RunWith(RobolectricTestRunner.class)
public class GomokuSceneTest {
    private static final short GOMOKU = 109;
    /** Cells (i, j) in the order of play: red builds j = 0, blue plays along j = 9. */
    private static final int[][] RED_WINS = {{0, 0}, {0, 9}, {1, 0}, {1, 9}, {2, 0}, {2, 9}, {3, 0}, {3, 9}, {4, 0}};

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** The stones on the board by cell: 0 empty, 1 blue (top, the bot), 2 red (call on the game thread). */
    private static int[][] stones(GomokuBoard board) {
        int[][] cells = new int[10][10];
        for (Marker marker : board.getMarkers()) {
            cells[marker.getData().getRow()][marker.getData().getCol()] = marker.getData().getPosition();
        }
        return cells;
    }

    /** The longest unbroken line of that side the stone at (i, j) would make. */
    private static int line(int[][] cells, int i, int j, int side) {
        int longest = 0;
        for (int[] d : new int[][] {{1, 0}, {0, 1}, {1, 1}, {1, -1}}) {
            int length = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                for (int x = i + sign * d[0], y = j + sign * d[1];
                        x >= 0 && x < 10 && y >= 0 && y < 10 && cells[x][y] == side;
                        x += sign * d[0], y += sign * d[1]) {
                    length++;
                }
            }
            longest = Math.max(longest, length);
        }
        return longest;
    }

    /** Red's move: the empty cell that makes its longest line or blocks blue's, nearer the centre on a tie. */
    private static int[] redMove(int[][] cells) {
        int[] best = null;
        double bestScore = -1;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                double score = cells[i][j] != 0 ? -1
                        : Math.pow(10, line(cells, i, j, 2)) * 1.1 + Math.pow(10, line(cells, i, j, 1))
                                - Math.abs(i - 4.5) - Math.abs(j - 4.5);
                if (score > bestScore) {
                    bestScore = score;
                    best = new int[] {i, j};
                }
            }
        }
        return best;
    }

    /**
     * Taps the centre of a cell through the game's input processor (call on the game thread); the
     * match drops a tap out of turn or while the last stone still lands, so a dropped one is
     * simply made again on the next pass.
     */
    private static void tap(GomokuBoard board, int[] cell) {
        SinglePlay.tap(board, 0, 70 + 90 * cell[0], 70 + 90 * cell[1]);
    }

    /**
     * Every 200 ms, while no end-of-match popup shows: with the script, its next stone once the
     * board holds all before it; without, red's move whenever the board holds as many red stones
     * as blue ones (red's turn against the bot).
     */
    private static void playUntilTheEnd(int[][] script) {
        SinglePlay.playUntilTheEnd(() -> {
            GomokuBoard board = GameHost.find(GomokuBoard.class);
            int placed = board.getMarkers().size();
            if (script != null && placed < script.length) {
                tap(board, script[placed]);
            } else if (script == null && placed % 2 == 0) {
                tap(board, redMove(stones(board)));
            }
        }, 200, 150_000);
    }

    @Test
    public void playedByTwoPlayersThenAgainstTheBotToTheEndOfTheMatch() {
        SinglePlay.startAtTheList();

        SinglePlay.play(GOMOKU, PlayerVsPlayerButton.class, GomokuScene.class);
        playUntilTheEnd(RED_WINS);
        assertTrue(GameHost.onGl(() -> SinglePlay.texts(GameHost.find(PopupDorriTorEndMatch.class))
                .contains(LocaleBundle.bundle.get("nomarkup_dual_game_end_match_redWin"))));
        SinglePlay.homeFromTheEnd();

        SinglePlay.play(GOMOKU, PlayerVsRobotButton.class, GomokuScene.class);
        playUntilTheEnd(null);
    }
}
