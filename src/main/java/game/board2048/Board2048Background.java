package game.board2048;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import app.render.BoardLoops;
import callback.InputConsumer;

public final class Board2048Background extends b_2 {

    public Board2048Background() {
        this.Q1(1080, 1920);

        e_2 boardPatch = new e_2(AtlasAssets.drawableAtlas.h("2048_board"), 30, 30, 30, 30);
        a_2 boardImage = new d_2(boardPatch);
        this.Y1(boardImage);
        boardImage.Q1(1000, 1000);
        boardImage.J1(42, 391);

        // One tile patch is shared by every cell image created below.
        e_2 tilePatch = new e_2(AtlasAssets.drawableAtlas.h("2048_tile"), 35, 35, 35, 35);
        BoardLoops.forEachCell(new InputConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer i, Integer j) {
                a_2 tileImage = new d_2(tilePatch);
                tileImage.Q1(226, 226);
                tileImage.o(Colors.whiteFaint);
                Board2048Background.this.Y1(tileImage);
                // Coordinates step by 245 from 174 and 522; for i from 0 to 3 the first value is
                // 174, 419, 664, 909.
                tileImage.K1(i * 245 + 174, j * 245 + 522, 1);
            }
        });
    }
}
