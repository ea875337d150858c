package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.assets.LabelStyles;
import app.config3.GameConfig;

/**
 * Draws the text twice: a dark copy offset by (0, -10) and a white copy, so the dark one reads as
 * a drop shadow.
 */
public class ShadowLabelPanel extends Group {
    private final Label darkLabel;
    private final Label lightLabel;

    public ShadowLabelPanel(String text) {
        Q1(GameConfig.designWidth, 656);
        H1(Align.center);

        // This table carries the dark copy and is the only one offset, which is what separates
        // shadow from text.
        Table offsetTable = new Table();
        offsetTable.y2();
        offsetTable.u2(true);
        offsetTable.J1(0, -10);
        Y1(offsetTable);
        Label.LabelStyle labelStyle = LabelStyles.boldSize294Style;
        darkLabel = new Label(("[#303030]" + text), labelStyle);
        darkLabel.b2(Align.center);
        offsetTable.v2(darkLabel);

        Table labelTable = new Table();
        labelTable.y2();
        labelTable.u2(true);
        Y1(labelTable);
        lightLabel = new Label(("[#FFFFFF]" + text), labelStyle);
        lightLabel.b2(Align.center);
        labelTable.v2(lightLabel);
    }

    @Override
    public void K1(float x, float y, int align) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both copies must always get the same text, or the shadow no longer matches the text.
     */
    public void setText(String text) {
        darkLabel.e2(("[#303030]" + text));
        lightLabel.e2(("[#FFFFFF]" + text));
    }
}
