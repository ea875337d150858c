/*
 * A 960-by-4 line across the board, made by tinting the shared white texture with the grid color,
 * with its origin centered.
 */
package gomoku.board;

import app.theme.GomokuColors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

public class HorizontalGridLine extends Image {
    public HorizontalGridLine() {
        super(TextureAssets.whiteTexture);
        setSize(960.0F, 4.0F);
        setOrigin(1);
        setColor(GomokuColors.GRID_LINE);
    }
}
