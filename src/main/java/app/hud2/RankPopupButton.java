/*
 * Builds a PictureCard from the button_rank_popup region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class RankPopupButton extends PictureCard {
    public RankPopupButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_rank_popup"));
    }
}
