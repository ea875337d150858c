/*
 * Builds a 718 by 152 menu button by passing PairCard's setup two atlas regions, for the normal
 * and hover backgrounds, plus a bundle text key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class LanguagesButton extends PairCard {
    public LanguagesButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion normalBg = AtlasAssets.drawableAtlas.findRegion("ic_languages_black");
        com.badlogic.gdx.graphics.g2d.TextureRegion hoverBg = AtlasAssets.drawableAtlas.findRegion("ic_languages_white");
        setup(718, 152, normalBg, hoverBg, "nomarkup_button_icon_text_full_state_languages");
    }
}
