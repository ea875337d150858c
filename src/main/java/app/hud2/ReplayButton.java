/*
 * Builds a PictureCard from the button_replay region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class ReplayButton extends PictureCard {
    public ReplayButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_replay"));
    }
}
