/*
 * Wraps the atlas regions named bi-blue-balls at index 0 and bi-red-balls at index 1 as drawables,
 * and hands out the internal array directly.
 */
package privivik;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class BallAnimations {

    private final TextureRegionDrawable[] animations;

    public BallAnimations() {
        animations = new TextureRegionDrawable[2];
        animations[0] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("bi-blue-balls"));
        animations[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("bi-red-balls"));
    }

    public TextureRegionDrawable[] getAnimations() {
        return animations;
    }
}
