/*
 * Configures a LabelCard at 425 by 120 with the green atlas region, the 50-size semi-bold style
 * and "button_text_kick".
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class KickButton extends LabelCard {

    public KickButton() {

        setup(
                425, 120,
                AtlasAssets.drawableAtlas.findRegion("green"),
                LabelStyles.semiBoldSize50Style,
                "button_text_kick");
    }
}
