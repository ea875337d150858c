/*
 * Builds a 718 by 152 button that passes PairCard's setup two atlas regions, for normal and hover,
 * plus the caller-supplied text key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class TermsPolicyButton extends PairCard {
    public TermsPolicyButton(String text) {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion normalBg = AtlasAssets.drawableAtlas.findRegion("ic_terms_policy_1");
        com.badlogic.gdx.graphics.g2d.TextureRegion hoverBg = AtlasAssets.drawableAtlas.findRegion("ic_terms_policy_2");
        setup(718, 152, normalBg, hoverBg, text);
    }
}
