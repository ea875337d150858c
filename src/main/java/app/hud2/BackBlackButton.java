/*
 * Builds a PictureCard from the button_back_black region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class BackBlackButton extends PictureCard {
    public BackBlackButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_back_black"));
    }
}
