/*
 * Lays out one chat message as a 900-wide row, with the bubble against the left side for incoming
 * messages and the right side for outgoing ones, each with its own text and bubble color.
 */
package app.loading;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.util2.TextUtil;

public class ChatBubble extends Group {
    private final static Color incomingColor = Color.valueOf("#E7E6EA");
    private final static Color outgoingColor = Color.valueOf("#2C85F8");

    public ChatBubble(final boolean outgoing, final String message) {
        // Disabled touch lets input pass through the bubble to actors beneath it.
        setTouchable(Touchable.disabled);

        String wrappedMessage = TextUtil.wrapText(message, 40);
        Actor messageLabel = new Label(
                (outgoing ? "[#FFFFFF]" : "[#000000]") + wrappedMessage,
                LabelStyles.regularSize36Style
        );

        // A new Label is already sized to its wrapped text, so the row is 20 taller than the text.
        setSize(900f, messageLabel.getHeight() + 20f);

        // bubbleHeight holds the bubble's width: label width plus 30, at least 50. Example: a
        // 300-wide label gives 330, and an outgoing bubble then sits at x 570 (900 - 330).
        float bubbleHeight = messageLabel.getWidth() + 30f;
        if (bubbleHeight < 50f) {
            bubbleHeight = 50f;
        }

        Group background = new Group();
        addActor(background);
        background.setSize(bubbleHeight, getHeight());
        if (!outgoing) {
            background.setPosition(0, 0, Align.bottomLeft);
        } else {
            background.setPosition(getWidth(), 0, Align.bottomRight);
        }

        // The 20-unit borders keep the bubble's corners unstretched when the patch is resized to
        // any text size.
        NinePatch bubblePatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("msg_bubble"),
                20, 20, 20, 20
        );
        Actor bubble = new Image(bubblePatch);
        bubble.setColor(outgoing ? outgoingColor : incomingColor);
        bubble.setSize(background.getWidth(), background.getHeight());

        background.addActor(bubble);

        Table messageTable = new Table();
        // Filling the background lets the table center the label inside the bubble.
        messageTable.setFillParent(true);
        background.addActor(messageTable);
        messageTable.add(messageLabel);
    }
}
