package popup;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.hud2.CloseButton;
import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import com.ixmeren.gamebox.configuration.hud.PopupType;

public class MessagePopup extends ScaledPopup {

    private Runnable onDismiss;

    /**
     * The super constructor scales the height but not the width, so vertical offsets below go
     * through ScaleHelper and horizontal ones do not.
     */
    public MessagePopup(PopupType popupType, boolean hasMessageIcon, int width, int height, String message) {
        super(popupType, width, height);

        if (hasMessageIcon) {
            // Header frame along the top edge of the popup
            e_2 nine = new e_2(AtlasAssets.drawableAtlas.findRegion("frames_icon"), 50, 50, 50, 50);
            com.badlogic.gdx.scenes.scene2d.a_2 imageBg = new com.badlogic.gdx.scenes.scene2d.ui.d_2(nine);
            imageBg.Q1(width, ScaleHelper.scaleValue(100));
            imageBg.J1(0, ScaleHelper.scaleValue(height - 98));
            // Add image to the popup at the correct position
            Y1(imageBg);
        }

        // Table layout makes it easy for us to align message at the middle of the header popup!
        Table headerPopup = new Table();
        headerPopup.D1(0, ScaleHelper.scaleValue(height - 100), width, ScaleHelper.scaleValue(100));
        Y1(headerPopup);

        g_2 messageLabel = new g_2(message, LabelStyles.boldSize42Style);
        messageLabel.f2(true);
        messageLabel.b2(1);
        headerPopup.v2(messageLabel).z(width - 20F);

        // Button in the header that triggers the dismiss action
        CloseButton minimizeButton = new CloseButton();

        // The vertical offset sits 15 units above the header's height - 100 baseline; with height
        // 800 the value passed is scaleValue(715).
        minimizeButton.J1(width - 90, ScaleHelper.scaleValue(height - 100 + 15));

        // onDismiss is read when the button fires, not here, so setOnDismiss may be called after
        // construction; with none set, pressing does nothing.
        minimizeButton.setCloseAction(new Runnable() {

            @Override
            public void run() {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }

        });

        Y1(minimizeButton);
    }

    public void setOnDismiss(Runnable onDismiss) { this.onDismiss = onDismiss; }

}
