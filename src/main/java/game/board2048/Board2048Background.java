/*
 * Draws the static 2048 backdrop inside a 1080 by 1920 group: first a nine-patch board frame, then
 * one faint tile image for each cell that BoardLoops.forEachCell visits. The frame is added first,
 * so the tiles draw on top of it.
 */
package game.board2048;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import app.render.BoardLoops;
import functional.InputConsumer;

public final class Board2048Background extends Group {

    public Board2048Background() {
        this.setSize(1080, 1920);

        // The 30-pixel nine-patch borders keep the frame's corners unscaled when it is stretched
        // to 1000 by 1000.
        NinePatch boardPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("2048_board"), 30, 30, 30, 30);
        Actor boardImage = new Image(boardPatch);
        this.addActor(boardImage);
        boardImage.setSize(1000, 1000);
        boardImage.setPosition(42, 391);

        NinePatch tilePatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("2048_tile"), 35, 35, 35, 35);
        BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                Actor tileImage = new Image(tilePatch);
                tileImage.setSize(226, 226);
                tileImage.setColor(Colors.whiteFaint);
                Board2048Background.this.addActor(tileImage);
                // Align 1 is center, so (x, y) is the tile's centre. Cell 0 is centred at x 174,
                // which puts its left edge at 61, 19 px inside the board edge at 42. Each 245 step
                // leaves a 19 px gap between 226 px tiles.
                tileImage.setPosition(i * 245 + 174, j * 245 + 522, 1);
            }
        });
    }
}
