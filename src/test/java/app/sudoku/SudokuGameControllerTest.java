package app.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.hud.offlinepages.StoryPage;
import app.hud2.HomeButton;
import app.hud2.PauseButton;

import com.badlogic.gdx.math.Vector2;
import com.ixmeren.gamebox.game.single.sudoku.entity.CellView;
import com.ixmeren.gamebox.game.single.sudoku.entity.KeyNumber;

import game2048hud.Game2048Item;
import sudoku.SudokuScreen;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.GameHost;
import testutil.SinglePlay;

/**
 * Sudoku (207) from the offline list: a cell is tapped and a number key pressed; left for the
 * list through the pause popup (job B7), the board is saved and comes back as it was; the full
 * board matching the solution wins the level with the board's reward, and the level and best
 * score are saved for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SudokuGameControllerTest {

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /** Fills up to count empty cells with their answer, cell tap then key press. */
    private static void fill(int count) {
        GameHost.onGl(() -> {
            SudokuScreen screen = GameHost.find(SudokuScreen.class);
            int done = 0;
            for (CellView cell : screen.getCellViews()) {
                if (cell.getValue() != 0 || done == count) {
                    continue;
                }
                Vector2 centre = cell.localToStageCoordinates(new Vector2(55, 55));
                SinglePlay.tap(cell.getStage(), centre.x, centre.y);
                String digit = String.valueOf(screen.getSolution()[cell.getPosition().i][cell.getPosition().j] + 1);
                GameHost.click(GameHost.find(KeyNumber.class, k -> k.getHeight() == 150
                        && SinglePlay.texts(k).get(0).equals(digit)));
                assertEquals(Integer.parseInt(digit), cell.getValue());
                done++;
            }
            return null;
        });
    }

    private static String values() {
        StringBuilder values = new StringBuilder();
        for (CellView cell : GameHost.find(SudokuScreen.class).getCellViews()) {
            values.append(cell.getValue());
        }
        return values.toString();
    }

    @Test
    public void solvedAfterLeavingAndComingBackAndTheLevelShowsAgain() {
        SinglePlay.startAtTheList();
        SinglePlay.play((short) 207, Game2048Item.class);
        // One cell stays empty, however many the random board leaves, so the level is not won yet.
        fill(GameHost.onGl(() -> values().replaceAll("[^0]", "").length()) - 1);
        String board = GameHost.onGl(SudokuGameControllerTest::values);

        SinglePlay.clickWhenShown(PauseButton.class);
        SinglePlay.clickWhenShown(HomeButton.class);
        GameHost.awaitOnGl(() -> GameHost.find(StoryPage.class) != null, 30_000);
        assertEquals("true", SinglePlay.saved("GameSudoku", "continued"));

        SinglePlay.play((short) 207, Game2048Item.class);
        assertEquals(board, GameHost.onGl(SudokuGameControllerTest::values));
        String reward = GameHost.onGl(SinglePlay::header).get(1);
        fill(81);
        assertTrue(GameHost.onGl(() -> GameHost.find(SudokuScreen.class).isSolved()));

        // The board is checked on the clock's next second.
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        assertEquals("You win!", popup.get(0));
        assertEquals(reward, popup.get(popup.indexOf("Score") + 1));
        SinglePlay.home();

        assertEquals(reward, SinglePlay.saved("GameSudoku", "highestScore"));
        assertEquals("2", SinglePlay.saved("GameSudoku", "currentLevel"));
        assertEquals("false", SinglePlay.saved("GameSudoku", "continued"));
    }
}
