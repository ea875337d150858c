/*
 * Configures a PairCard at 718 by 152 with the ic_join_room1 and ic_join_room2 regions and
 * "nomarkup_button_icon_text_full_state_joinRoom".
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PairCard;

public class JoinRoomButton extends PairCard {

    public JoinRoomButton() {
        setup(
                718, 152,

                AtlasAssets.drawableAtlas.findRegion("ic_join_room1"),
                AtlasAssets.drawableAtlas.findRegion("ic_join_room2"),

                "nomarkup_button_icon_text_full_state_joinRoom");
    }

}
