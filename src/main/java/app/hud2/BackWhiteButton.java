/*
 * Builds a PictureCard from the button_back_white region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class BackWhiteButton extends PictureCard {
    public BackWhiteButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_back_white"));
    }
}
