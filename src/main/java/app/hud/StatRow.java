package app.hud;

import app.assets.LabelStyles;
import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class StatRow extends Table {
    private final Label valueLabel;

    public StatRow(m_2 texture, String value, float off, int align) {
        this.v2(new Image(texture)).n(10, 0, 10, off).z(texture.x()).i(texture.u());

        // The colour tag takes effect only if the label's font has markup enabled. Both setters
        // prepend the same tag each time.
        valueLabel = new Label("[#404f6c]" + value, LabelStyles.semiBoldSize50Style);
        this.v2(valueLabel).n(10, off, 10, 0).z(align);
    }

    public void setValue(int val) {
        valueLabel.e2("[#404f6c]" + val);
    }

    public void setText(String text) {
        valueLabel.e2("[#404f6c]" + text);
    }
}
