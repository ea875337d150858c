/*
 * Lays out an icon at its region's natural size and a value label in one table row. Every text
 * gets a color markup prefix, which tints the value when the font has markup enabled.
 */
package app.hud;

import app.assets.LabelStyles;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class StatRow extends Table {
    private final Label valueLabel;

    /**
     * off pads both sides of the gap between icon and label, and align sets the label cell's
     * width.
     */
    public StatRow(TextureRegion texture, String value, float off, int align) {
        this.add(new Image(texture)).pad(10, 0, 10, off).width(texture.getRegionWidth()).height(texture.getRegionHeight());

        valueLabel = new Label("[#404f6c]" + value, LabelStyles.semiBoldSize50Style);
        this.add(valueLabel).pad(10, off, 10, 0).width(align);
    }

    public void setValue(int val) {
        valueLabel.setText("[#404f6c]" + val);
    }

    public void setText(String text) {
        valueLabel.setText("[#404f6c]" + text);
    }
}
