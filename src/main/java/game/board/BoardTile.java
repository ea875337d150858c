package game.board;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.g2d.e_2;

public class BoardTile extends com.badlogic.gdx.scenes.scene2d.ui.d_2 {

    private static final com.badlogic.gdx.graphics.b_2 lightTileColor =
            com.badlogic.gdx.graphics.b_2.o("#4c456e");
    private static final com.badlogic.gdx.graphics.b_2 darkTileColor =
            com.badlogic.gdx.graphics.b_2.o("#3a335f");

    public BoardTile(int row, int column) {
        super(new e_2(AtlasAssets.drawableAtlas.h("2048_tile"), 35, 35, 35, 35));

        Q1(135.0F, 135.0F);
        // Offsets step by 145 per index, so row 1, column 2 gives (290, 145). The parity test uses
        // != 0, which also holds for negative indices, since -1 % 2 is -1 in Java.
        J1(column * 145, row * 145);

        // Ô có hàng và cột cùng tính chẵn lẻ dùng màu sáng, còn lại dùng màu tối.
        if ((row % 2 == 0 && column % 2 == 0) || (row % 2 != 0 && column % 2 != 0))
            o(lightTileColor);
        else
            o(darkTileColor);
    }
}
