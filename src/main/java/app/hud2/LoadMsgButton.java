/*
 * Builds a PictureCard from the button_load_msg region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class LoadMsgButton extends PictureCard {
    public LoadMsgButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_load_msg"));
    }
}
