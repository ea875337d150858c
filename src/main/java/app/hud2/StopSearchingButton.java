/*
 * Sets up a 250 by 130 LabelCard on the red region with semiBoldSize50Style and the
 * button_text_stopSearchingOpponent key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class StopSearchingButton extends LabelCard {
    public StopSearchingButton() {
        this.setup(250, 130,
                AtlasAssets.drawableAtlas.findRegion("red"),
                LabelStyles.semiBoldSize50Style,
                "button_text_stopSearchingOpponent");
    }
}
