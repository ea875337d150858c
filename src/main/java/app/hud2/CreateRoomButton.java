/*
 * Builds a 718 by 152 menu button by passing PairCard's setup two atlas regions, for the normal
 * and hover backgrounds, plus a bundle text key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class CreateRoomButton extends PairCard {
    public CreateRoomButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion normalBg = AtlasAssets.drawableAtlas.findRegion("ic_create_room1");
        com.badlogic.gdx.graphics.g2d.TextureRegion hoverBg = AtlasAssets.drawableAtlas.findRegion("ic_create_room2");
        setup(718, 152, normalBg, hoverBg, "nomarkup_button_icon_text_full_state_createRoom");
    }
}
