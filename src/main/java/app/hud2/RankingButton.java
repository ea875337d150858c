/*
 * A TutorialButton whose constructor calls buildLayout at 478 by 153, with green_rectangle as both
 * the normal and pressed background, ic_rank_menu and the button_ranking key.
 */
package app.hud2;

import app.assets.AtlasAssets;

public class RankingButton extends TutorialButton {
    public RankingButton() {
        buildLayout(478, 153,
                AtlasAssets.drawableAtlas.findRegion("green_rectangle"),
                AtlasAssets.drawableAtlas.findRegion("green_rectangle"),
                AtlasAssets.drawableAtlas.findRegion("ic_rank_menu"),
                "button_ranking");
    }
}
