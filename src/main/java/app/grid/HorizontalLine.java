/*
 * A full-width horizontal grid rule, 994 units long. The bold variant is 6 thick in ink colour and
 * the normal one 3 thick in gray.
 */
package app.grid;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.resource.TextureAssets;
import theme2.Colors;

public class HorizontalLine extends Image {

    public HorizontalLine(boolean isBold) {
        super(TextureAssets.whiteTexture);
        this.setSize(994.0f, isBold ? 6 : 3);
        this.setOrigin(1);
        this.setColor(isBold ? Colors.ink : Colors.gray);
    }
}
