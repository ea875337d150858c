/*
 * Builds a PictureCard from the button_pause region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class PauseButton extends PictureCard {
    public PauseButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_pause"));
    }
}
