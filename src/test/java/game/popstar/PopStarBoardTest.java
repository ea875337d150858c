package game.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameScreen;
import app.block.BlockActor;

import com.badlogic.gdx.math.Vector2;

import game.GameBoard;
import game.GameHud;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * PopStar (201) from the offline list: a tap removes the tapped star's group of two or more for 5
 * points a star, plus 5 a star for groups of six or more until the combo earns an item instead; a
 * lone star stays. With no group left each leftover star scores 1, the level is won when the score
 * reaches the target, and the saved level, target and score show when the game opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PopStarBoardTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** The cells of the group holding (i, j): same colour, joined side by side. */
    private static List<int[]> group(byte[][] values, int i, int j) {
        List<int[]> cells = new ArrayList<>();
        boolean[][] seen = new boolean[10][10];
        List<int[]> todo = new ArrayList<>();
        todo.add(new int[]{i, j});
        seen[i][j] = true;
        while (!todo.isEmpty()) {
            int[] cell = todo.remove(todo.size() - 1);
            cells.add(cell);
            int[][] next = {{cell[0] + 1, cell[1]}, {cell[0] - 1, cell[1]}, {cell[0], cell[1] + 1}, {cell[0], cell[1] - 1}};
            for (int[] n : next) {
                if (n[0] >= 0 && n[0] < 10 && n[1] >= 0 && n[1] < 10 && !seen[n[0]][n[1]]
                        && values[n[0]][n[1]] == values[i][j]) {
                    seen[n[0]][n[1]] = true;
                    todo.add(n);
                }
            }
        }
        return cells;
    }

    /** The largest group of two or more (or, when lone, the first lone star); null if none. */
    private static List<int[]> pick(byte[][] values, boolean lone) {
        List<int[]> best = null;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (values[i][j] == 0) {
                    continue;
                }
                List<int[]> cells = group(values, i, j);
                if (lone ? cells.size() == 1 : cells.size() >= 2 && (best == null || cells.size() > best.size())) {
                    if (lone) {
                        return cells;
                    }
                    best = cells;
                }
            }
        }
        return best;
    }

    private static int stars(byte[][] values) {
        int count = 0;
        for (byte[] column : values) {
            for (byte value : column) {
                count += value == 0 ? 0 : 1;
            }
        }
        return count;
    }

    private static void tap(GameBoard board, int[] cell) {
        GameHost.onGl(() -> {
            BlockActor star = board.getTiles()[cell[0]][cell[1]];
            Vector2 centre = star.localToStageCoordinates(new Vector2(star.getWidth() / 2, star.getHeight() / 2));
            SinglePlay.tap(board.getStage(), centre.x, centre.y);
            return null;
        });
    }

    @Test
    public void playedUntilNoGroupIsLeftAndTheLevelShowsAgain() {
        SinglePlay.startAtTheList();
        SinglePlay.play((short) 201, GameScreen.class);
        GameBoard board = GameHost.onGl(() -> GameHost.find(GameBoard.class));
        byte[][] values = board.getValues();
        assertEquals(List.of("Level", "1", "Target", "450"), GameHost.onGl(SinglePlay::header));

        // A lone star is not removed.
        List<int[]> lone = GameHost.onGl(() -> pick(values, true));
        if (lone != null) {
            tap(board, lone.get(0));
            SinglePlay.pause(1_200);
            assertEquals(100, (int) GameHost.onGl(() -> stars(values)));
        }

        int expected = 0;
        int comboTime = 0;
        int left = 100;
        while (true) {
            List<int[]> cells = GameHost.onGl(() -> pick(values, false));
            if (cells == null) {
                break;
            }
            int before = GameHost.onGl(() -> stars(values));
            int n = cells.size();
            tap(board, cells.get(0));
            left = before - n;
            assertEquals(left, (int) GameHost.onGl(() -> stars(values)));
            expected += 5 * n;
            comboTime += n >= 12 ? 4 : n >= 10 ? 3 : n >= 8 ? 2 : n >= 6 ? 1 : 0;
            if (comboTime >= 10) {
                comboTime -= 10;
            } else if (n >= 6) {
                expected += 5 * n;
            }
            // Stars fall and columns close up before the next tap counts.
            SinglePlay.pause(1_200);
        }
        // The stars left once no group is left score 1 each as they go.
        expected += left;
        int score = expected;

        boolean won = score >= 450;
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        assertEquals(String.valueOf(score), GameHost.onGl(() -> SinglePlay.texts(GameHost.find(GameHud.class).getCounter()).get(1)));
        assertEquals(List.of(won ? "You win!" : "Game over", "Target", "450", "Score", String.valueOf(score)), popup);
        SinglePlay.home();

        String level = won ? "2" : "1";
        String target = won ? String.valueOf(score + 460) : "450";
        assertEquals(level, SinglePlay.saved("GamePopStar", "currentLevel"));
        assertEquals(target, SinglePlay.saved("GamePopStar", "currentTarget"));
        assertEquals(won ? String.valueOf(score) : "0", SinglePlay.saved("GamePopStar", "currentScore"));

        SinglePlay.play((short) 201, GameScreen.class);
        assertEquals(List.of("Level", level, "Target", target), GameHost.onGl(SinglePlay::header));
        SinglePlay.pause(2_000);
        assertEquals(won ? String.valueOf(score) : "0",
                GameHost.onGl(() -> SinglePlay.texts(GameHost.find(GameHud.class).getCounter()).get(1)));
    }
}
