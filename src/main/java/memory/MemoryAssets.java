/*
 * Loads the memory game's card back and fifteen card face drawables from the shared drawable
 * atlas, and exposes them together with two fixed team colors.
 */
package memory;

import com.badlogic.gdx.graphics.Color;

import app.assets.AtlasAssets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MemoryAssets {

    /**
     * Both colors are parsed once from hex strings when the class loads and are shared by every
     * instance.
     */
    public static final Color RED = Color.valueOf("#f44949");

    public static final Color BLUE = Color.valueOf("#49a2f4");

    private final TextureRegionDrawable backSprite;

    private final TextureRegionDrawable[] cardSprites;

    /**
     * Looks every region up eagerly, so AtlasAssets.drawableAtlas must already be loaded when this
     * runs.
     */
    public MemoryAssets() {
        backSprite = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-back"));
        // Sixteen slots with slot 0 never assigned, so a face is found by its number:
        // cardSprites[7] holds region memory-7, and slot 0 stays null.
        cardSprites = new TextureRegionDrawable[8 * 2];
        cardSprites[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-1"));
        cardSprites[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-2"));
        cardSprites[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-3"));
        cardSprites[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-4"));
        cardSprites[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-5"));
        cardSprites[6] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-6"));
        cardSprites[7] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-7"));
        cardSprites[8] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-8"));
        cardSprites[9] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-9"));
        cardSprites[10] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-10"));
        cardSprites[11] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-11"));
        cardSprites[12] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-12"));
        cardSprites[13] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-13"));
        cardSprites[14] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-14"));
        cardSprites[15] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-15"));
    }

    public TextureRegionDrawable getBackSprite() {
        return backSprite;
    }

    /**
     * Returns the internal array itself, so a write by one caller changes what every other caller
     * sees.
     */
    public TextureRegionDrawable[] getCardSprites() {
        return cardSprites;
    }

}
