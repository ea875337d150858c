/*
 * Looks up card drawables in the shared drawable atlas once, inside the constructor, and exposes
 * them through final fields and matching getters. The card back is a single region. The card faces
 * sit in an array indexed by face number, so a value from 1 to 15 picks its drawable directly.
 * That range matches what CardDeck.randomCardValue produces.
 */
package app.assets3;

import app.assets.AtlasAssets;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class SpriteAssets {

    public final TextureRegionDrawable memoryBackSprite;
    /**
     * Indexed by face number 1 to 15; any index above 15 throws ArrayIndexOutOfBoundsException.
     */
    public final TextureRegionDrawable[] onetSprites;

    /**
     * AtlasAssets.drawableAtlas must already be loaded before this runs, because every field is
     * read from it here.
     */
    public SpriteAssets() {

        memoryBackSprite = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("memory-back"));

        // slot 0 stays empty
        onetSprites = new TextureRegionDrawable[16];

        // Each region name is onet-N, where N equals the array index; for example, index 7 loads
        // onet-7.
        onetSprites[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-1"));
        onetSprites[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-2"));
        onetSprites[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-3"));
        onetSprites[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-4"));
        onetSprites[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-5"));
        onetSprites[6] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-6"));
        onetSprites[7] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-7"));
        onetSprites[8] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-8"));
        onetSprites[9] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-9"));
        onetSprites[10] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-10"));
        onetSprites[11] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-11"));
        onetSprites[12] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-12"));
        onetSprites[13] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-13"));
        onetSprites[14] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-14"));
        onetSprites[15] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("onet-15"));
    }

    public TextureRegionDrawable getMemoryBackSprite() {
        return memoryBackSprite;
    }

    /**
     * Returns the array itself, so a caller that writes into it changes the sprites that every
     * other holder sees.
     */
    public TextureRegionDrawable[] getOnetSprites() {
        return onetSprites;
    }
}
