/*
 * Configures a PairCard at 718 by 152 with the ic_quick_play1 and ic_quick_play2 regions and
 * "nomarkup_button_icon_text_full_state_quickPlay".
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class QuickPlayButton2 extends PairCard {

    public QuickPlayButton2() {
        setup(
                718, 152,

                AtlasAssets.drawableAtlas.findRegion("ic_quick_play1"),
                AtlasAssets.drawableAtlas.findRegion("ic_quick_play2"),

                "nomarkup_button_icon_text_full_state_quickPlay");
    }

}
