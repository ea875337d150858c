/*
 * The vertical rule, 994 units tall. It is 6 thick in ink when bold, otherwise 3 thick in gray,
 * with its pivot at the centre.
 */
package app.grid;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import theme2.Colors;

public class VerticalLine extends Image {

    public VerticalLine(boolean isBold) {
        super(TextureAssets.whiteTexture);
        this.setSize(isBold ? 6 : 3, 994.0f);
        this.setOrigin(1);
        this.setColor(isBold ? Colors.ink : Colors.gray);
    }
}
