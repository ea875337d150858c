/*
 * Builds two parallel sets of drawables from AtlasAssets.drawableAtlas in the constructor, so that
 * atlas must be ready when an instance is made. Both arrays have seven slots with slot 0 left
 * null, so callers index from 1. Slots 1 to 3 use different regions in each set, while slots 4 to
 * 6 use the same region names in both, each wrapped in its own drawable.
 */
package pelvoro;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MileVanAnimations {

    private final TextureRegionDrawable[] firstFrames;
    private final TextureRegionDrawable[] secondFrames;

    public MileVanAnimations() {
        firstFrames = new TextureRegionDrawable[7];
        firstFrames[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_a_1"));
        firstFrames[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_b_1"));
        firstFrames[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_c_1"));
        firstFrames[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_1"));
        firstFrames[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_2"));
        firstFrames[6] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_3"));
        secondFrames = new TextureRegionDrawable[7];
        secondFrames[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_a_2"));
        secondFrames[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_b_2"));
        secondFrames[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_c_2"));
        secondFrames[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_1"));
        secondFrames[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_2"));
        secondFrames[6] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("milevan_o_3"));
    }

    /**
     * Returns the internal array itself, so a change made by one caller is seen by every other
     * user.
     */
    public TextureRegionDrawable[] getFirstFrames() {
        return firstFrames;
    }

    public TextureRegionDrawable[] getSecondFrames() {
        return secondFrames;
    }
}
