/*
 * White backdrop for the home screen made of two stacked full-width images: a lower panel one
 * scaled design height tall, and above it a panel as tall as a home tab. The group is shifted down
 * by the lower panel's height, so the upper panel spans y 0 to the tab height.
 */
package app.hud3;

import app.config3.GameConfig;
import app.util2.ScaleHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;

public class HomeFrame extends Group {

    public HomeFrame() {
        super();
        this.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(1583f) + ScaleHelper.scaleValue(GameConfig.designHeight));
        this.setPosition(0, -ScaleHelper.scaleValue(GameConfig.designHeight));
        Actor panel = new Image(TextureAssets.whiteTexture);
        panel.setSize(this.getWidth(), ScaleHelper.scaleValue(GameConfig.designHeight));
        this.addActor(panel);
        panel = new Image(TextureAssets.whiteTexture);
        panel.setSize(this.getWidth(), ScaleHelper.scaleValue(1583f));
        panel.setPosition(0, ScaleHelper.scaleValue(GameConfig.designHeight));
        this.addActor(panel);
    }
}
