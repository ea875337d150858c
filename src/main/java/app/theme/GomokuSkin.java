/*
 * Wraps two regions of the drawable atlas as drawables once, in the constructor; the getters hand
 * out those same instances, so every caller shares them.
 */
package app.theme;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.assets.AtlasAssets;

/**
 * The two gomoku pieces: the first player's and the second player's.
 */
public final class GomokuSkin {

    private final TextureRegionDrawable firstMarker;
    private final TextureRegionDrawable secondMarker;

    public GomokuSkin() {
        // Reads AtlasAssets.drawableAtlas, so the atlas must be loaded before this constructor
        // runs.
        this.firstMarker = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("gomoku-x"));
        this.secondMarker = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("gomoku-o"));
    }

    public TextureRegionDrawable getFirstMarker() {
        return firstMarker;
    }

    public TextureRegionDrawable getSecondMarker() {
        return secondMarker;
    }
}
