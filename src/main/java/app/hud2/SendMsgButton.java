/*
 * Builds a PictureCard from the button_send_msg region of AtlasAssets.drawableAtlas.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.PictureCard;

public class SendMsgButton extends PictureCard {
    public SendMsgButton() {
        super(AtlasAssets.drawableAtlas.findRegion("button_send_msg"));
    }
}
