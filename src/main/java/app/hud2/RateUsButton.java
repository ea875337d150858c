package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

/**
 * Rate-us card at the common 718x152 size with black and white icon variants.
 */
public class RateUsButton extends PairCard {
    public RateUsButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion normalBg = AtlasAssets.drawableAtlas.findRegion("ic_rate_black");
        com.badlogic.gdx.graphics.g2d.TextureRegion hoverBg = AtlasAssets.drawableAtlas.findRegion("ic_rate_white");
        setup(718, 152, normalBg, hoverBg, "nomarkup_button_icon_text_full_state_rateUs");
    }
}
