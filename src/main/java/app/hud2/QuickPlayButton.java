/*
 * Sets up a 335 by 129 ImageCard with the green background region and the ic_quick_play2 icon.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.ImageCard;

public class QuickPlayButton extends ImageCard {
    public QuickPlayButton() {
        this.setup(335, 129,
                AtlasAssets.drawableAtlas.findRegion("green"),
                AtlasAssets.drawableAtlas.findRegion("ic_quick_play2"));
    }
}
