/*
 * Popup base whose nine-patch background spans the given width and a height passed through
 * ScaleHelper.scaleValue. The group and its background image share that size.
 */
package popup;

import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import app.assets.AtlasAssets;
import com.ixmeren.gamebox.configuration.hud.PopupType;

public class ScaledPopup extends BasePopup {

    private final PopupType popupType;

    public ScaledPopup(PopupType popupType, int width, int height) {
        this.popupType = popupType;

        // Only the height is scaled, and the width is used as given.
        setSize(width, ScaleHelper.scaleValue(height));

        NinePatch nine = new NinePatch(AtlasAssets.drawableAtlas.findRegion("popup2"), 40, 40, 40, 55);
        com.badlogic.gdx.scenes.scene2d.Actor imageBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(nine);
        imageBg.setSize(width, ScaleHelper.scaleValue(height));
        addActor(imageBg);
    }

}
