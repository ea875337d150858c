package app.stage2;

import com.badlogic.gdx.graphics.g2d.m_2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ScaledImage extends Image {

    /**
     * Every instance starts with M1(1.75f). TweenStage sets 0.5f right after creating one.
     */
    public ScaledImage(final m_2 image, final float x, final float y) {
        super(image);
        this.H1(1);
        this.K1(x, y, 1);
        this.M1(1.75f);
    }
}
