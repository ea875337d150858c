package app.grid;

import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.ixmeren.gamebox.resource.TextureAssets;
import theme2.Colors;

public class VerticalLine extends d_2 {

    public VerticalLine(boolean isBold) {
        super(TextureAssets.whiteTexture);
        // Bold lines pass 6 rather than 3, paired with a fixed 994.
        this.Q1(isBold ? 6 : 3, 994.0f);
        this.H1(1);
        this.o(isBold ? Colors.ink : Colors.gray);
    }
}
