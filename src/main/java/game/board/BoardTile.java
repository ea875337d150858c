package game.board;

import app.assets.AtlasAssets;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class BoardTile extends com.badlogic.gdx.scenes.scene2d.ui.Image {

    private static final com.badlogic.gdx.graphics.Color lightTileColor =
            com.badlogic.gdx.graphics.Color.valueOf("#4c456e");
    private static final com.badlogic.gdx.graphics.Color darkTileColor =
            com.badlogic.gdx.graphics.Color.valueOf("#3a335f");

    public BoardTile(int row, int column) {
        super(new NinePatch(AtlasAssets.drawableAtlas.findRegion("2048_tile"), 35, 35, 35, 35));

        setSize(135.0F, 135.0F);
        // Offsets step by 145 per index, so row 1, column 2 gives (290, 145). The parity test uses
        // != 0, which also holds for negative indices, since -1 % 2 is -1 in Java.
        setPosition(column * 145, row * 145);

        // Ô có hàng và cột cùng tính chẵn lẻ dùng màu sáng, còn lại dùng màu tối.
        if ((row % 2 == 0 && column % 2 == 0) || (row % 2 != 0 && column % 2 != 0))
            setColor(lightTileColor);
        else
            setColor(darkTileColor);
    }
}
