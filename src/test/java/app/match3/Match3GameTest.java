package app.match3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assets.SoundAssets;
import app.config.GameConfiguration;
import app.game.config.ActorFactory;
import game.candy.Candy;
import game.node.GameNode;
import testutil.GameHost;
import testutil.ScoreboardRecorder;

/**
 * The match-3 duel (112) as ActorFactory builds it, one frame at a time: the turn passes once the
 * board has come to rest after a player's last swap, so everything that swap scores is the
 * player's own, however long the player waited before making it.
 */
@RunWith(RobolectricTestRunner.class)
public class Match3GameTest {

    @Before
    public void start() {
        GameHost.start();
        GameHost.awaitOnGl(() -> SoundAssets.whistle != null, 60_000);
    }

    @After
    public void stop() {
        GameHost.stop();
    }

    private static Stage stage;
    private static GameNode node;
    private static Match3Game board;

    /** One frame as the game screen runs it, and whether the board is still moving after it. */
    private static boolean frame() {
        node.act(1 / 60f);
        for (byte[] row : board.captureBoard().getTiles()) {
            for (byte colour : row) {
                if (colour == -1) {
                    return true;
                }
            }
        }
        for (Actor child : board.getChildren()) {
            if (child instanceof Candy && ((Candy) child).isFalling()) {
                return true;
            }
        }
        return false;
    }

    /** A swap of (row, column) with its right (direction 1) or upper (direction 2) neighbour that makes a line. */
    private static int[] findLine(byte[][] grid) {
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 7; column++) {
                for (int direction = 1; direction <= 2; direction++) {
                    int otherRow = direction == 2 ? row + 1 : row;
                    int otherColumn = direction == 1 ? column + 1 : column;
                    if (otherRow > 8 || otherColumn > 6) {
                        continue;
                    }
                    byte[][] swapped = new byte[9][];
                    for (int i = 0; i < 9; i++) {
                        swapped[i] = grid[i].clone();
                    }
                    swapped[row][column] = grid[otherRow][otherColumn];
                    swapped[otherRow][otherColumn] = grid[row][column];
                    if (grid[row][column] != grid[otherRow][otherColumn]
                            && (lineAt(swapped, row, column) || lineAt(swapped, otherRow, otherColumn))) {
                        return new int[] {row, column, direction};
                    }
                }
            }
        }
        return null;
    }

    private static boolean lineAt(byte[][] grid, int row, int column) {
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
        return across >= 3 || down >= 3;
    }

    /** Drags a finger from the cell's centre one cell right (direction 1) or up (direction 2). */
    private static void swipe(int[] swap) {
        Vector2 from = board.localToStageCoordinates(new Vector2(swap[1] * 145 + 67, swap[0] * 145 + 67));
        Vector2 to = board.localToStageCoordinates(new Vector2(swap[1] * 145 + 67 + (swap[2] == 1 ? 145 : 0),
                swap[0] * 145 + 67 + (swap[2] == 2 ? 145 : 0)));
        stage.stageToScreenCoordinates(from);
        stage.stageToScreenCoordinates(to);
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
    }

    @Test
    public void theLastSwapOfATurnScoresForItsPlayerHoweverLongThePlayerWaited() {
        ScoreboardRecorder hud = GameHost.onGl(() -> {
            MathUtils.random.setSeed(112);
            ScoreboardRecorder scores = new ScoreboardRecorder();
            GameConfiguration config = new GameConfiguration();
            config.id = 112;
            config.name = "Match-3 Duel";
            node = ActorFactory.createActor(config.id, stage = new Stage(new StretchViewport(1080, 1920)), config, false, false);
            stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            stage.addActor(node);
            node.setInputHandler(scores);
            node.onRefresh();
            node.onBegin();
            board = (Match3Game) node.getChildren().get(0);
            // The candies drop in row by row for up to 3.2 s.
            for (int i = 0; i < 60 * 4; i++) {
                frame();
            }

            // Player one's first swap.
            int[] first = findLine(board.captureBoard().getTiles());
            assertNotNull(first);
            swipe(first);
            for (int i = 0; i < 30; i++) {
                frame();
            }
            while (frame()) {
                // until the lines are refilled
            }
            String firstScore = scores.playerOneScore;
            // A line scores its candy count times the combo; this swap's lines (seed 112) make 9.
            assertEquals("9", firstScore);

            // The last swap comes 82 frames (1.37 s) after the board came to rest, so the board's
            // check for the end of the turn, after 1.5 s at rest, falls while its candies slide.
            for (int i = 1; i < 82; i++) {
                assertFalse(frame());
            }
            int[] last = findLine(board.captureBoard().getTiles());
            assertNotNull(last);
            swipe(last);
            for (int i = 0; i < 60 * 5; i++) {
                frame();
            }
            assertTrue(Integer.parseInt(scores.playerOneScore) > Integer.parseInt(firstScore));
            return scores;
        });
        assertEquals("0", hud.playerTwoScore);
    }
}
