/*
 * Builds a PictureCard from the button_play_continue1 region, the same region PlayContinueButton
 * uses.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class PlayContinueAltButton extends PictureCard {
    public PlayContinueAltButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_play_continue1"));
    }
}
