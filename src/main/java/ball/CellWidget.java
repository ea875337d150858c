/*
 * A 94x94 image whose origin is its centre. placeAt centres it on a grid cell at a 102-pixel
 * pitch, the same mapping BallWidget uses, so row 0, column 0 lands at (83, 426).
 */
package ball;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CellWidget extends Image {
    public CellWidget(TextureRegion region) {
        super(new TextureRegionDrawable(region));
        setSize(94.f, 94.f);
        setOrigin(Align.center);
    }

    public void placeAt(int row, int column) {
        setPosition(row * 102 + 83, column * 102 + 426, Align.center);
    }
}
