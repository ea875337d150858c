/*
 * Sets up a 200 by 152 ImageCard with the white_stroke background and the ic_twitter icon region.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.ImageCard;

public class TwitterButton extends ImageCard {
    public TwitterButton() {
        this.setup(200, 152,
                AtlasAssets.drawableAtlas.findRegion("white_stroke"),
                AtlasAssets.drawableAtlas.findRegion("ic_twitter"));
    }
}
