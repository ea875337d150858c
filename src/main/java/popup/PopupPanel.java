/*
 * Popup base whose background is a nine-patch from the drawable atlas, filling exactly the given
 * width and height. Unlike ScaledPopup, neither value is scaled.
 */
package popup;

import app.assets.AtlasAssets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.ixmeren.gamebox.configuration.hud.PopupType;

public class PopupPanel extends BasePopup {

    private final PopupType popupType;

    public PopupPanel(PopupType popupType, int width, int height) {
        this.popupType = popupType;

        setSize(width, height);

        // The insets 40, 40, 40, 55 are the left, right, top and bottom borders that keep their
        // size when the patch stretches.
        NinePatch nine = new NinePatch(AtlasAssets.drawableAtlas.findRegion("popup2"), 40, 40, 40, 55);
        com.badlogic.gdx.scenes.scene2d.Actor imageBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(nine);
        imageBg.setSize(width, height);
        addActor(imageBg);
    }

}
