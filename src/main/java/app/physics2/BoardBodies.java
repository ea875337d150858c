/*
 * Builds TextureRegionDrawables from the shared drawableAtlas while each instance is constructed,
 * so AtlasAssets must have loaded that atlas first. A null drawableAtlas makes the first field
 * initializer throw NullPointerException. The block field initializer runs before the instance
 * block because it comes first in the source.
 */
package app.physics2;

import static app.assets.AtlasAssets.drawableAtlas;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Holds the block animation and the pop animations, indexed 1 to 5.
 */
public final class BoardBodies {
	private final TextureRegionDrawable block = new TextureRegionDrawable(drawableAtlas.findRegion("block-x"));
    /**
     * Both arrays have length 6, and index 0 is left null so that region names ending in 1 to 5
     * match the same index. Code that loops over these arrays has to start at 1.
     */
    private final TextureRegionDrawable[] pops = new TextureRegionDrawable[6];
	private final TextureRegionDrawable[] popsSb = new TextureRegionDrawable[6];

	{
        pops[1] = new TextureRegionDrawable(drawableAtlas.findRegion("popb-1"));
        pops[2] = new TextureRegionDrawable(drawableAtlas.findRegion("popb-2"));
        pops[3] = new TextureRegionDrawable(drawableAtlas.findRegion("popb-3"));
        pops[4] = new TextureRegionDrawable(drawableAtlas.findRegion("popb-4"));
        pops[5] = new TextureRegionDrawable(drawableAtlas.findRegion("popb-5"));

        popsSb[1] = new TextureRegionDrawable(drawableAtlas.findRegion("popsb-1"));
        popsSb[2] = new TextureRegionDrawable(drawableAtlas.findRegion("popsb-2"));
        popsSb[3] = new TextureRegionDrawable(drawableAtlas.findRegion("popsb-3"));
        popsSb[4] = new TextureRegionDrawable(drawableAtlas.findRegion("popsb-4"));
        popsSb[5] = new TextureRegionDrawable(drawableAtlas.findRegion("popsb-5"));
	}

	public TextureRegionDrawable getBlock() {
		return block;
	}
    /**
     * The getters return the arrays themselves, so any element a caller writes changes this
     * instance's frames.
     */
    public TextureRegionDrawable[] getPops() {
		return pops;
	}
	public TextureRegionDrawable[] getPopsSb() {
		return popsSb;
	}
}
