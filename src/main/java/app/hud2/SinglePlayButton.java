/*
 * Sets up a 478 by 203 LabelCard on the blue region with boldSize83Style and the
 * button_text_singlePlay key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class SinglePlayButton extends LabelCard {
    public SinglePlayButton() {
        this.setup(478, 203,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                LabelStyles.boldSize83Style,
                "button_text_singlePlay");
    }
}
