package popup;

import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.g2d.e_2;
import app.assets.AtlasAssets;
import com.ixmeren.gamebox.configuration.hud.PopupType;

public class ScaledPopup extends BasePopup {

    private final PopupType popupType;

    public ScaledPopup(PopupType popupType, int width, int height) {
        this.popupType = popupType;

        // Only the height goes through ScaleHelper; the background gets the same pair of values,
        // so both always match.
        Q1(width, ScaleHelper.scaleValue(height));

        e_2 nine = new e_2(AtlasAssets.drawableAtlas.findRegion("popup2"), 40, 40, 40, 55);
        com.badlogic.gdx.scenes.scene2d.a_2 imageBg = new com.badlogic.gdx.scenes.scene2d.ui.d_2(nine);
        imageBg.Q1(width, ScaleHelper.scaleValue(height));
        Y1(imageBg);
    }

}
