package popup;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.ixmeren.gamebox.configuration.hud.PopupType;

public class PopupPanel extends BasePopup {

    private final PopupType popupType;

    /**
     * Unlike ScaledPopup, width and height are used here as given, for both the panel and its
     * background.
     */
    public PopupPanel(PopupType popupType, int width, int height) {
        this.popupType = popupType;

        Q1(width, height);

        e_2 nine = new e_2(AtlasAssets.drawableAtlas.findRegion("popup2"), 40, 40, 40, 55);
        com.badlogic.gdx.scenes.scene2d.a_2 imageBg = new com.badlogic.gdx.scenes.scene2d.ui.d_2(nine);
        imageBg.Q1(width, height);
        Y1(imageBg);
    }

}
