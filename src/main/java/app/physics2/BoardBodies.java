package app.physics2;

import static app.assets.AtlasAssets.drawableAtlas;

import app.anim.Animation2;

/**
 * Holds the block animation and the pop animations, indexed 1 to 5.
 */
public final class BoardBodies {
	/**
	 * Field and initializer both read drawableAtlas, so atlases must be loaded before any
	 * BoardBodies is built.
	 */
	private final Animation2 block = new Animation2(drawableAtlas.h("block-x"));
    /**
     * Sized 6 so pop levels 1 to 5 index directly; slot 0 is never filled and stays null.
     */
    private final Animation2[] pops = new Animation2[6];
	private final Animation2[] popsSb = new Animation2[6];

	{
        pops[1] = new Animation2(drawableAtlas.h("popb-1"));
        pops[2] = new Animation2(drawableAtlas.h("popb-2"));
        pops[3] = new Animation2(drawableAtlas.h("popb-3"));
        pops[4] = new Animation2(drawableAtlas.h("popb-4"));
        pops[5] = new Animation2(drawableAtlas.h("popb-5"));

        popsSb[1] = new Animation2(drawableAtlas.h("popsb-1"));
        popsSb[2] = new Animation2(drawableAtlas.h("popsb-2"));
        popsSb[3] = new Animation2(drawableAtlas.h("popsb-3"));
        popsSb[4] = new Animation2(drawableAtlas.h("popsb-4"));
        popsSb[5] = new Animation2(drawableAtlas.h("popsb-5"));
	}

	public Animation2 getBlock() {
		return block;
	}
    /**
     * Returns the field itself, so writes by callers change this instance's pops.
     */
    public Animation2[] getPops() {
		return pops;
	}
	public Animation2[] getPopsSb() {
		return popsSb;
	}
}
