/*
 * Builds a PictureCard from the button_play_continue1 region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class PlayContinueButton extends PictureCard {
    public PlayContinueButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_play_continue1"));
    }
}
