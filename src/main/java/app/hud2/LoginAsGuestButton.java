/*
 * Builds a 718 by 152 button by passing TextCard's setup a "blue" background region, a login icon
 * region, the semibold size-42 label style and a bundle text key.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.ui2.TextCard;

public class LoginAsGuestButton extends TextCard {
    public LoginAsGuestButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion bg = AtlasAssets.drawableAtlas.findRegion("blue");
        com.badlogic.gdx.graphics.g2d.TextureRegion icon = AtlasAssets.drawableAtlas.findRegion("ic_login");
        setup(718, 152, bg, icon, LabelStyles.semiBoldSize42Style, "button_icon_text_loginAsGuest");
    }
}
