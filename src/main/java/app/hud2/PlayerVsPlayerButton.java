package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.TripleCard;

/**
 * Same layout as PlayerVsRobotButton, except the user icon is used on both sides.
 */
public class PlayerVsPlayerButton extends TripleCard {
    public PlayerVsPlayerButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion bg = AtlasAssets.drawableAtlas.findRegion("Rectangle");
        com.badlogic.gdx.graphics.g2d.TextureRegion leftIcon = AtlasAssets.drawableAtlas.findRegion("ic_user");
        com.badlogic.gdx.graphics.g2d.TextureRegion centerIcon = AtlasAssets.drawableAtlas.findRegion("VS");
        com.badlogic.gdx.graphics.g2d.TextureRegion rightIcon = AtlasAssets.drawableAtlas.findRegion("ic_user");
        setup(478, 203, bg, leftIcon, centerIcon, rightIcon);
    }
}
