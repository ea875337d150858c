/*
 * A 4-by-960 line down the board, made by tinting the shared white texture with the grid color,
 * with its origin centered.
 */
package gomoku.board;

import app.theme.GomokuColors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

public class VerticalGridLine extends Image {
    public VerticalGridLine() {
        super(TextureAssets.whiteTexture);
        setSize(4.0F, 960.0F);
        setOrigin(1);
        setColor(GomokuColors.GRID_LINE);
    }
}
