/*
 * Configures a LabelCard at 425 by 130 with the blue atlas region, the 50-size semi-bold style and
 * "button_text_createRoom".
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class CreateRoomTextButton extends LabelCard {

    public CreateRoomTextButton() {
        setup(
                425, 130,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                LabelStyles.semiBoldSize50Style,
                "button_text_createRoom");
    }
}
