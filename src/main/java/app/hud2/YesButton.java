/*
 * Builds a PictureCard from the button_yes region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class YesButton extends PictureCard {
    public YesButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_yes"));
    }
}
