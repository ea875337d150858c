package app.hud2;

import app.assets.AtlasAssets;
import app.ui2.TripleCard;

/**
 * 478x203 mode card: user icon, VS mark and robot icon on the shared Rectangle background.
 */
public class PlayerVsRobotButton extends TripleCard {
    public PlayerVsRobotButton() {
        super();
        com.badlogic.gdx.graphics.g2d.TextureRegion bg = AtlasAssets.drawableAtlas.findRegion("Rectangle");
        com.badlogic.gdx.graphics.g2d.TextureRegion leftIcon = AtlasAssets.drawableAtlas.findRegion("ic_user");
        com.badlogic.gdx.graphics.g2d.TextureRegion centerIcon = AtlasAssets.drawableAtlas.findRegion("VS");
        com.badlogic.gdx.graphics.g2d.TextureRegion rightIcon = AtlasAssets.drawableAtlas.findRegion("ic_robot");
        setup(478, 203, bg, leftIcon, centerIcon, rightIcon);
    }
}
