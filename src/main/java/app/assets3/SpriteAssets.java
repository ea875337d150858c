package app.assets3;

import app.assets.AtlasAssets;
import sprite.Animation2;

public final class SpriteAssets {

    public final Animation2 memoryBackSprite;
    public final Animation2[] onetSprites;

    /**
     * Loads every sprite at construction. Indices 1 to 15 are filled, so a value from 1 to 15
     * indexes the array directly.
     */
    public SpriteAssets() {

        memoryBackSprite = new Animation2(AtlasAssets.drawableAtlas.h("memory-back"));

        // slot 0 stays empty
        onetSprites = new Animation2[16];

        onetSprites[1] = new Animation2(AtlasAssets.drawableAtlas.h("onet-1"));
        onetSprites[2] = new Animation2(AtlasAssets.drawableAtlas.h("onet-2"));
        onetSprites[3] = new Animation2(AtlasAssets.drawableAtlas.h("onet-3"));
        onetSprites[4] = new Animation2(AtlasAssets.drawableAtlas.h("onet-4"));
        onetSprites[5] = new Animation2(AtlasAssets.drawableAtlas.h("onet-5"));
        onetSprites[6] = new Animation2(AtlasAssets.drawableAtlas.h("onet-6"));
        onetSprites[7] = new Animation2(AtlasAssets.drawableAtlas.h("onet-7"));
        onetSprites[8] = new Animation2(AtlasAssets.drawableAtlas.h("onet-8"));
        onetSprites[9] = new Animation2(AtlasAssets.drawableAtlas.h("onet-9"));
        onetSprites[10] = new Animation2(AtlasAssets.drawableAtlas.h("onet-10"));
        onetSprites[11] = new Animation2(AtlasAssets.drawableAtlas.h("onet-11"));
        onetSprites[12] = new Animation2(AtlasAssets.drawableAtlas.h("onet-12"));
        onetSprites[13] = new Animation2(AtlasAssets.drawableAtlas.h("onet-13"));
        onetSprites[14] = new Animation2(AtlasAssets.drawableAtlas.h("onet-14"));
        onetSprites[15] = new Animation2(AtlasAssets.drawableAtlas.h("onet-15"));
    }

    public Animation2 getMemoryBackSprite() {
        return memoryBackSprite;
    }

    /**
     * Returns the live array, not a copy, so writes show up for every caller.
     */
    public Animation2[] getOnetSprites() {
        return onetSprites;
    }
}
