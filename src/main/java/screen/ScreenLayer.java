/*
 * Group sized to the design width and scaled design height, used for full-screen layers.
 */
package screen;

import app.config3.GameConfig;
import app.util2.ScaleHelper;

public class ScreenLayer extends com.badlogic.gdx.scenes.scene2d.Group {

    public ScreenLayer() {
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
    }

}
