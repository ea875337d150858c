package game.block10102;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.block1010.Block1010Screen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixmeren.gamebox.game.single.block1010.configuration.Block1010Configuration;
import com.ixmeren.gamebox.game.single.block1010.entity.Shape;

import elrabex.PieceShapes;
import game.block1010.BlockGameScene;
import shooting.Coordinate;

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
 * Block 1010 (200) from the offline list: shapes are dragged from their slots onto free cells,
 * full lines clear for 5 points a cell, the game ends once no shape fits and no item is left, and
 * the best score is saved and shows when the game opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class Block1010GameTest {

    private static final Random RANDOM = new Random(200);

    @After
    public void closeGame() {
        GameHost.stop();
    }

    /**
     * Drags the shape from its slot so that cell (i, j) lies under its first block: the finger is
     * held 150 below the shape, and the shape's first block covers the cell whose centre is within
     * its 94 square.
     */
    private static void place(Stage stage, int slot, Shape shape, int i, int j) {
        com.badlogic.gdx.math.Vector2 from = slot == 0 ? Block1010Configuration.SLOT_LEFT
                : slot == 1 ? Block1010Configuration.SLOT_CENTER : Block1010Configuration.SLOT_RIGHT;
        float x = 36 + 102 * i + shape.getSize().x / 2f;
        float y = 400 + 102 * j;
        SinglePlay.drag(stage, from.x, from.y, x, y);
    }

    private static boolean fits(BlockGameScene scene, Shape shape, int i, int j) {
        List<Coordinate> cells = new ArrayList<>();
        PieceShapes.fillCells(cells, i, j, shape.getPatternId(), shape.getVariant());
        for (Coordinate cell : cells) {
            if (cell.i < 0 || cell.i > 9 || cell.j < 0 || cell.j > 9 || !scene.getBlocks()[cell.i][cell.j].isType((byte) 0)) {
                return false;
            }
        }
        return !cells.isEmpty();
    }

    /** Places one visible shape on a random free spot; false when no shape can be placed now. */
    private static boolean placeAnywhere(Stage stage, BlockGameScene scene) {
        for (int slot = 0; slot < 3; slot++) {
            Shape shape = scene.getCurrentShapes().get(slot);
            if (!shape.isVisible()) {
                continue;
            }
            List<int[]> spots = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (fits(scene, shape, i, j)) {
                        spots.add(new int[]{i, j});
                    }
                }
            }
            if (!spots.isEmpty()) {
                int[] spot = spots.get(RANDOM.nextInt(spots.size()));
                place(stage, slot, shape, spot[0], spot[1]);
                return true;
            }
        }
        return false;
    }

    private static int filled(BlockGameScene scene) {
        int count = 0;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                count += scene.getBlocks()[i][j].isType((byte) 0) ? 0 : 1;
            }
        }
        return count;
    }

    @Test
    public void playedUntilNoShapeFitsAndTheBestScoreShowsAgain() {
        SinglePlay.startAtTheList();
        Block1010Screen node = SinglePlay.play((short) 200, Block1010Screen.class);
        BlockGameScene scene = GameHost.onGl(() -> GameHost.find(BlockGameScene.class));

        // A full row and a full column crossing at the placed cell clear 19 cells, not 20, for 5
        // points each and no combo bonus below 20 cells.
        GameHost.onGl(() -> {
            for (int k = 1; k < 10; k++) {
                scene.getBlocks()[0][k].setType((byte) 2);
                scene.getBlocks()[k][0].setType((byte) 3);
            }
            Shape single = scene.getCurrentShapes().get(0);
            single.setPattern((byte) 1, 0);
            place(node.getStage(), 0, single, 0, 0);
            return null;
        });
        assertEquals(0, (int) GameHost.onGl(() -> filled(scene)));
        assertEquals("95", GameHost.onGl(SinglePlay::header).get(3));

        // A shape dropped where it does not fit goes back to its slot.
        GameHost.onGl(() -> {
            scene.getBlocks()[5][5].setType((byte) 1);
            Shape single = scene.getCurrentShapes().get(1);
            single.setPattern((byte) 1, 0);
            place(node.getStage(), 1, single, 5, 5);
            return null;
        });
        assertTrue(GameHost.onGl(() -> scene.getCurrentShapes().get(1).isVisible()));
        assertEquals(1, (int) GameHost.onGl(() -> filled(scene)));

        // Shapes go to random free spots until none fits and both items are spent.
        long end = System.currentTimeMillis() + 240_000;
        while (GameHost.onGl(() -> GameHost.find(app.popup.SingleEndMatchPopup.class) == null)) {
            assertTrue("no game over", System.currentTimeMillis() < end);
            GameHost.onGl(() -> placeAnywhere(node.getStage(), scene));
            SinglePlay.pause(30);
        }
        List<String> popup = SinglePlay.awaitEndOfMatch(10_000);
        SinglePlay.home();

        String best = SinglePlay.saved("GameBlock1010", "highestScore");
        assertEquals(popup.get(popup.indexOf("Best") + 1), best);
        assertEquals("false", SinglePlay.saved("GameBlock1010", "continued"));
        assertEquals("2", SinglePlay.saved("GameBlock1010", "numberItem"));

        SinglePlay.play((short) 200, Block1010Screen.class);
        List<String> header = GameHost.onGl(SinglePlay::header);
        assertEquals(best, header.get(3));
        assertEquals(0, (int) GameHost.onGl(() -> filled(GameHost.find(BlockGameScene.class))));
    }
}
