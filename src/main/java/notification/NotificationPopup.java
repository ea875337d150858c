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

public class NotificationPopup extends Group {
    private static final Color backgroundColor = Color.o("#232B2B");

    public NotificationPopup(String message) {
        // The markup tag makes the text white.
        Label label = new Label("[#FFFFFF]" + message, LabelStyles.regularSize32Style);
        // The popup is the label size plus 30 wide and 20 tall, leaving a margin around the text.
        this.Q1(label.k1() + 30.0F, label.a1() + 20.0F);
        // The 24 px insets keep the patch corners unstretched as the popup grows.
        NinePatch patch = new NinePatch(AtlasAssets.drawableAtlas.h("notification"), 24, 24, 24, 24);
        Actor background = new Image(patch);
        background.o(backgroundColor);
        background.Q1(this.k1(), this.a1());
        this.Y1(background);

        Table table = new Table();
        table.u2(true);
        this.Y1(table);

        label.f2(true);
        label.b2(1);
        table.v2(label).z(this.k1());
    }
}
