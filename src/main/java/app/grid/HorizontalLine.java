package app.grid;

import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.ixmeren.gamebox.resource.TextureAssets;
import theme2.Colors;

public class HorizontalLine extends d_2 {

    public HorizontalLine(boolean isBold) {
        super(TextureAssets.whiteTexture);
        // Same values as VerticalLine, with the 994 and the 6 or 3 swapped.
        this.Q1(994.0f, isBold ? 6 : 3);
        this.H1(1);
        this.o(isBold ? Colors.ink : Colors.gray);
    }
}
