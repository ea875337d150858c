/*
 * Configures a PairCard at 718 by 152 with the black and white suggestion icon regions and
 * "nomarkup_button_icon_text_full_state_suggestion".
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class SuggestionButton extends PairCard {

    public SuggestionButton() {
        setup(
                718, 152,

                AtlasAssets.drawableAtlas.findRegion("ic_suggestion_black"),
                AtlasAssets.drawableAtlas.findRegion("ic_suggestion_white"),

                "nomarkup_button_icon_text_full_state_suggestion");
    }

}
