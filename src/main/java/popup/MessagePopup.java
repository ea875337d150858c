package popup;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.hud2.CloseButton;
import app.util2.ScaleHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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
            NinePatch nine = new NinePatch(AtlasAssets.drawableAtlas.findRegion("frames_icon"), 50, 50, 50, 50);
            com.badlogic.gdx.scenes.scene2d.Actor imageBg = new com.badlogic.gdx.scenes.scene2d.ui.Image(nine);
            imageBg.setSize(width, ScaleHelper.scaleValue(100));
            imageBg.setPosition(0, ScaleHelper.scaleValue(height - 98));
            // Add image to the popup at the correct position
            addActor(imageBg);
        }

        // Table layout makes it easy for us to align message at the middle of the header popup!
        Table headerPopup = new Table();
        headerPopup.setBounds(0, ScaleHelper.scaleValue(height - 100), width, ScaleHelper.scaleValue(100));
        addActor(headerPopup);

        Label messageLabel = new Label(message, LabelStyles.boldSize42Style);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(1);
        headerPopup.add(messageLabel).width(width - 20F);

        // Button in the header that triggers the dismiss action
        CloseButton minimizeButton = new CloseButton();

        // The vertical offset sits 15 units above the header's height - 100 baseline; with height
        // 800 the value passed is scaleValue(715).
        minimizeButton.setPosition(width - 90, ScaleHelper.scaleValue(height - 100 + 15));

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

        addActor(minimizeButton);
    }

    public void setOnDismiss(Runnable onDismiss) { this.onDismiss = onDismiss; }

}
