/*
 * Builds a PictureCard from the button_home region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class HomeButton extends PictureCard {
    public HomeButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_home"));
    }
}
