/*
 * Draws large centred text with a drop shadow: the same string in dark grey, shifted 10 units
 * down, sits beneath a white copy. Both labels are kept in fields so setText can change them
 * together.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.assets.LabelStyles;
import app.config3.GameConfig;

public class ShadowLabelPanel extends Group {
    private final Label darkLabel;
    private final Label lightLabel;

    public ShadowLabelPanel(String text) {
        setSize(GameConfig.designWidth, 656);
        setOrigin(Align.center);

        Table offsetTable = new Table();
        offsetTable.center();
        offsetTable.setFillParent(true);
        // The dark table is added first, so the white label drawn after it covers it and only the
        // lower offset shows.
        offsetTable.setPosition(0, -10);
        addActor(offsetTable);
        Label.LabelStyle labelStyle = LabelStyles.boldSize294Style;
        darkLabel = new Label(("[#303030]" + text), labelStyle);
        darkLabel.setAlignment(Align.center);
        offsetTable.add(darkLabel);

        Table labelTable = new Table();
        labelTable.center();
        labelTable.setFillParent(true);
        addActor(labelTable);
        lightLabel = new Label(("[#FFFFFF]" + text), labelStyle);
        lightLabel.setAlignment(Align.center);
        labelTable.add(lightLabel);
    }

    @Override
    public void setPosition(float x, float y, int align) {
        // The aligned overload is blocked; use setPosition(x, y) instead.
        throw new UnsupportedOperationException();
    }

    public void setText(String text) {
        darkLabel.setText(("[#303030]" + text));
        // Both labels must get the same text, or the shadow no longer lines up.
        lightLabel.setText(("[#FFFFFF]" + text));
    }
}
