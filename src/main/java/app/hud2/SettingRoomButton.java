/*
 * A picture-only button whose single atlas region is passed to the PictureCard constructor.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class SettingRoomButton extends PictureCard {
    public SettingRoomButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_setting_room"));
    }
}
