/*
 * Builds a PictureCard from the button_no region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class NoButton extends PictureCard {
    public NoButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_no"));
    }
}
