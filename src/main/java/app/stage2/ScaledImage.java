/*
 * Image centred on x, y, with its origin at the centre so that the fixed 1.75 scale grows it
 * around that point.
 */
package app.stage2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ScaledImage extends Image {

    public ScaledImage(final TextureRegion image, final float x, final float y) {
        super(image);
        this.setOrigin(1);
        this.setPosition(x, y, 1);
        this.setScale(1.75f);
    }
}
