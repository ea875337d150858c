/*
 * Builds a PictureCard from the button_exit2 region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class ExitButton2 extends PictureCard {
    public ExitButton2() {
        super(AtlasAssets.drawableAtlas.findRegion("button_exit2"));
    }
}
