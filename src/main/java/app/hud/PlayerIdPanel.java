/*
 * Builds a fixed 710 by 150 badge that shows an ID icon and the given numeric id in black inside a
 * stretchable white-stroke nine-patch frame.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.assets.AtlasAssets;
import app.assets.LabelStyles;

public class PlayerIdPanel extends Group {
    public PlayerIdPanel(long id) {
        setSize(710, 150);

        // The 55-unit insets keep the frame corners from stretching when the patch is sized to the
        // whole panel.
        NinePatch border = new NinePatch(AtlasAssets.drawableAtlas.findRegion("white_stroke"),
                55, 55, 55, 55);
        Actor actor = new Image(border);
        actor.setSize(getWidth(), getHeight());
        addActor(actor);

        Table table = new Table();
        table.setFillParent(true);
        addActor(table);

        Image icon = new Image(AtlasAssets.drawableAtlas.findRegion("ic_ID"));
        table.add(icon).padRight(20f);

        Label label = new Label("[#000000]" + id, LabelStyles.boldSize42Style);
        table.add(label);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // The aligned overload is blocked; position this badge with setPosition(x, y) instead.
        throw new UnsupportedOperationException();
    }
}
