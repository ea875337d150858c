/*
 * A cell image that shows the l98_block atlas region at cell size.
 */
package ball;

import app.assets.AtlasAssets;

public class BlockWidget extends CellWidget {
    public BlockWidget() {
        super(AtlasAssets.drawableAtlas.findRegion("l98_block"));
    }
}
