package notification;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;

/**
 * Builds a dark rounded notification sized to its message: a tinted nine-patch background fills
 * the group, and a table on top centres the label within the group's width.
 */
public class NotificationPopup extends Group {
    private static final Color backgroundColor = Color.valueOf("#232B2B");

    public NotificationPopup(String message) {
        // The label is measured before wrapping is switched on, so the group is its single-line
        // size plus 30 horizontal and 20 vertical padding.
        Label label = new Label("[#FFFFFF]" + message, LabelStyles.regularSize32Style);
        this.setSize(label.getWidth() + 30.0F, label.getHeight() + 20.0F);
        // The 24-pixel borders keep the corners unstretched while the middle scales to the group
        // size.
        NinePatch patch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("notification"), 24, 24, 24, 24);
        Actor background = new Image(patch);
        background.setColor(backgroundColor);
        background.setSize(this.getWidth(), this.getHeight());
        this.addActor(background);

        Table table = new Table();
        table.setFillParent(true);
        this.addActor(table);

        label.setWrap(true);
        // 1 is libGDX's Align.center value.
        label.setAlignment(1);
        table.add(label).width(this.getWidth());
    }
}
