/*
 * Sets up a 425 by 129 LabelCard on the blue region with boldSize50Style and the button_text_okay
 * key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.LabelCard;

public class OkayButton extends LabelCard {
    public OkayButton() {
        this.setup(425, 129,
                AtlasAssets.drawableAtlas.findRegion("blue"),
                LabelStyles.boldSize50Style,
                "button_text_okay");
    }
}
