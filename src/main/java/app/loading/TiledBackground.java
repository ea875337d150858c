/*
 * Fills a width by height area with a grid of one repeated image, separated by 20-unit gaps.
 */
package app.loading;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.MathUtils;

class TiledBackground extends Group {
    public TiledBackground(final float width, final float height,
                           final TextureRegion drawable) {
        super();

        // The 60 makes room for the three 20-wide gaps between four columns: width 460 gives
        // 100-wide pieces, and 460 / 100 floors to four columns.
        final float pieceWidth = (width - 60f) / 4f,
                pieceHeight = pieceWidth * 0.70289856f;
        // The extra row lets the grid run past height: for height 150, floor(150 / 70.29) + 1
        // gives 3 rows, reaching about 251.
        final int pieceCount = MathUtils.floor(width / pieceWidth),
                pieceVerticalCount = MathUtils.floor(height / pieceHeight) + 1;

        for (int i = 0; i < pieceCount; i++) {
            for (int j = 0; j < pieceVerticalCount; j++) {
                Actor image =
                        new Image(drawable);
                image.setSize(pieceWidth, pieceHeight);
                image.setPosition(i * (pieceWidth + 20.0f), j * (20.0f + pieceHeight));
                addActor(image);
            }
        }
    }
}
