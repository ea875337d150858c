/*
 * A 90-unit square tinted with the highlight color and centered on the grid point; its centered
 * origin makes any scaling or rotation pivot on the middle of the cell.
 */
package gomoku.board;

import app.grid2.GridPositions;
import app.theme.GomokuColors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

public class MoveHighlight extends Image {
    public MoveHighlight(int i, int j) {
        super(TextureAssets.whiteTexture);
        setSize(90.0F, 90.0F);

        Vector2 position = GridPositions.gridToPosition(i, j);
        setPosition(position.x, position.y, 1);
        setOrigin(1);
        setColor(GomokuColors.MOVE_HIGHLIGHT);
    }
}
