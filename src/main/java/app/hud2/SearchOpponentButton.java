/*
 * Sets up a 250 by 130 ImageCard with the red background region and the ic_search_opponent icon.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.ImageCard;

public class SearchOpponentButton extends ImageCard {
    public SearchOpponentButton() {
        this.setup(250, 130,
                AtlasAssets.drawableAtlas.findRegion("red"),
                AtlasAssets.drawableAtlas.findRegion("ic_search_opponent"));
    }
}
