/*
 * Sets up a 425 by 120 ImageCard with the black region as background and ic_back_white as icon.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.ImageCard;

public class BackWhiteIconButton extends ImageCard {
    public BackWhiteIconButton() {
        this.setup(425, 120,
                AtlasAssets.drawableAtlas.findRegion("black"),
                AtlasAssets.drawableAtlas.findRegion("ic_back_white"));
    }
}
