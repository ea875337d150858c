/*
 * Sets up a 425 by 120 LabelCard on the blue region with semiBoldSize50Style and the
 * button_text_ready key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class ReadyButton extends LabelCard {
    public ReadyButton() {
        this.setup(425, 120,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                LabelStyles.semiBoldSize50Style,
                "button_text_ready");
    }
}
