package app.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;

/**
 * Fixed-size ID badge: a stretchable stroke frame with an ID icon and the id in black.
 */
public class PlayerIdPanel extends Group {
    public PlayerIdPanel(long id) {
        Q1(710, 150);

        // 55-pixel insets on every side keep the stroke corners unstretched whatever the badge
        // size.
        NinePatch border = new NinePatch(AtlasAssets.drawableAtlas.h("white_stroke"),
                55, 55, 55, 55);
        Actor actor = new Image(border);
        actor.Q1(k1(), a1());
        Y1(actor);

        Table table = new Table();
        table.u2(true);
        Y1(table);

        Image icon = new Image(AtlasAssets.drawableAtlas.h("ic_ID"));
        table.v2(icon).s(20f);

        // Printed as the plain decimal long; a negative id shows a minus sign.
        Label label = new Label("[#000000]" + id, LabelStyles.boldSize42Style);
        table.v2(label);
    }

    @Override
    public void K1(float x, float y, int align) {
        throw new UnsupportedOperationException();
    }
}
