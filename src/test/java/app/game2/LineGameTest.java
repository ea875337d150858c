package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.block1010.board.Block1010Board;
import app.config2.AppConfig;
import app.hud2.GameItemWidget;
import app.hud2.YesButton;
import app.popup.SingleEndMatchPopup;
import app.pulling.scene.PullingBattleScene;

import ball.BallWidget;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Lines 98 (202) from the offline list, and job B9 on it: the item rerolls the balls' colours;
 * with no item left and a rewarded ad ready, the item asks to watch the ad, whose reward gives one
 * item back. A ball moved to close a line of five removes the line for 5 points a ball; a move
 * that closes none brings the three waiting balls in, and the game ends when three or fewer cells
 * are left; the best score is saved and shows when the game opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class LineGameTest {

    private static final Random RANDOM = new Random(202);

    @After
    public void closeGame() {
        GameHost.stop();
    }

    private static void tapCell(Stage stage, int i, int j) {
        SinglePlay.tap(stage, i * 102 + 83, j * 102 + 426);
    }

    private static int balls(BallWidget[][] cells) {
        int count = 0;
        for (BallWidget[] column : cells) {
            for (BallWidget cell : column) {
                count += cell.getType() > 0 ? 1 : 0;
            }
        }
        return count;
    }

    private static String itemCount() {
        return SinglePlay.texts(GameHost.find(GameItemWidget.class)).get(0);
    }

    /** Moves a random ball to a free neighbouring cell; false when no ball can move. */
    private static boolean moveAnyBall(Stage stage, BallWidget[][] cells) {
        List<int[]> moves = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (cells[i][j].getType() <= 0) {
                    continue;
                }
                int[][] next = {{i + 1, j}, {i - 1, j}, {i, j + 1}, {i, j - 1}};
                for (int[] n : next) {
                    if (n[0] >= 0 && n[0] < 10 && n[1] >= 0 && n[1] < 10 && cells[n[0]][n[1]].getType() == 0) {
                        moves.add(new int[]{i, j, n[0], n[1]});
                    }
                }
            }
        }
        if (moves.isEmpty()) {
            return false;
        }
        int[] move = moves.get(RANDOM.nextInt(moves.size()));
        tapCell(stage, move[0], move[1]);
        tapCell(stage, move[2], move[3]);
        return true;
    }

    @Test
    public void playedUntilTheBoardIsFullAndTheBestScoreShowsAgain() {
        SinglePlay.startAtTheList();
        PullingBattleScene node = SinglePlay.play((short) 202, PullingBattleScene.class);
        Block1010Board board = GameHost.onGl(() -> GameHost.find(Block1010Board.class));
        BallWidget[][] cells = board.getCells();
        Stage stage = node.getStage();
        assertEquals(5, (int) GameHost.onGl(() -> balls(cells)));

        // B9: each item rerolls the balls' colours; the third tap finds none left and offers the ad.
        GameHost.onGl(() -> {
            AppConfig.setLastAdsRewardTime(202, 0);
            return null;
        });
        assertEquals("2", GameHost.onGl(LineGameTest::itemCount));
        // With none left and an ad ready, "!" shows instead of 0.
        for (String left : new String[]{"1", "!"}) {
            GameHost.onGl(() -> {
                GameHost.click(GameHost.find(GameItemWidget.class));
                return null;
            });
            // The item's icon blinks for about 3 s before the count changes.
            GameHost.awaitOnGl(() -> left.equals(itemCount()), 10_000);
            assertEquals(5, (int) GameHost.onGl(() -> balls(cells)));
        }
        GameHost.onGl(() -> {
            GameHost.click(GameHost.find(GameItemWidget.class));
            return null;
        });
        SinglePlay.clickWhenShown(YesButton.class);
        GameHost.awaitOnGl(() -> "1".equals(itemCount()), 30_000);

        // Four balls in a line and a fifth moved to its end: the five go, 5 points each.
        GameHost.onGl(() -> {
            for (BallWidget[] column : cells) {
                for (BallWidget cell : column) {
                    cell.setType((byte) 0);
                }
            }
            board.getPendingCells().clear();
            for (int j = 7; j < 10; j++) {
                cells[9][j].setType((byte) -2);
                board.getPendingCells().add(cells[9][j]);
            }
            for (int i = 0; i < 4; i++) {
                cells[i][0].setType((byte) 1);
            }
            cells[6][5].setType((byte) 1);
            cells[5][5].setType((byte) 3);
            tapCell(stage, 6, 5);
            tapCell(stage, 4, 0);
            return null;
        });
        GameHost.awaitOnGl(() -> balls(cells) == 1, 10_000);
        assertEquals(List.of("Combo", "0/10", "Best", "25"), GameHost.onGl(SinglePlay::header));
        // The waiting balls stay waiting after a line.
        assertEquals(3, (int) GameHost.onGl(() -> (int) board.getPendingCells().stream().filter(c -> c.getType() < 0).count()));

        long end = System.currentTimeMillis() + 240_000;
        while (GameHost.onGl(() -> GameHost.find(SingleEndMatchPopup.class) == null)) {
            assertTrue("no end of the game", System.currentTimeMillis() < end);
            GameHost.onGl(() -> moveAnyBall(stage, cells));
            SinglePlay.pause(400);
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        assertTrue(GameHost.onGl(() -> 100 - balls(cells)) <= 3);
        SinglePlay.home();

        String best = SinglePlay.saved("GameLine98", "highestScore");
        assertEquals(popup.get(popup.indexOf("Best") + 1), best);
        assertTrue(Integer.parseInt(best) >= 25);
        assertEquals("0", SinglePlay.saved("GameLine98", "currentScore"));

        SinglePlay.play((short) 202, PullingBattleScene.class);
        assertEquals(best, GameHost.onGl(SinglePlay::header).get(3));
        assertEquals(5, (int) GameHost.onGl(() -> balls(GameHost.find(Block1010Board.class).getCells())));
    }
}
