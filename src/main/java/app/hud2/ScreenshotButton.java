/*
 * Builds a PictureCard from the button_screenshot region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class ScreenshotButton extends PictureCard {
    public ScreenshotButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_screenshot"));
    }
}
