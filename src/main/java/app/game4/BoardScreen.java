/*
 * Builds a fixed board backdrop inside a 1080 by 1920 group: a stretched nine-patch frame plus one
 * cell image per grid position that GridHelper.forEachCell visits, all placed once in the
 * constructor.
 */
package app.game4;

import app.assets.AtlasAssets;
import app.board5.GridHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import functional.InputConsumer;

public final class BoardScreen extends Group {

    public BoardScreen() {
        setSize(1080.0F, 1920.0F);

        // The 40-pixel borders on every side stay unscaled, so only the middle stretches when the
        // frame is sized to 898 by 1418 below.
        NinePatch boardDrawable = new NinePatch(AtlasAssets.drawableAtlas.findRegion("onet_board"), 40, 40, 40, 40);
        Actor board = new Image(boardDrawable);
        addActor(board);
        board.setSize(898.0F, 1418.0F);
        board.setPosition(93.0F, 200.0F);
        // Sinh ô cho board
        GridHelper.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                Actor cell = new Image(AtlasAssets.drawableAtlas.findRegion("onet_cell"));
                BoardScreen.this.addActor(cell);
                // Align value 1 centres the image on the point, with a 174-pixel pitch; for
                // example i = 1, j = 2 puts the centre at (369, 648).
                cell.setPosition(i * 174 + 195, j * 174 + 300, 1);
            }
        });
    }
}
