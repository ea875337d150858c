package screen;

import app.config3.GameConfig;
import app.util2.ScaleHelper;

public class ScreenLayer extends com.badlogic.gdx.scenes.scene2d.b_2 {

    public ScreenLayer() {
        // Only the design height is scaled; the design width is used unscaled.
        Q1(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));
    }

}
