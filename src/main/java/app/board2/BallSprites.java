/*
 * Loads eight ball images from the shared drawable atlas once and keeps them in an array indexed
 * by ball number. Slot 0 stays null, so indices 1 to 8 match the number in each region name and
 * callers can index by that number directly.
 */
package app.board2;

import app.assets.AtlasAssets;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class BallSprites {

    private final TextureRegionDrawable[] ballSprites;

    public BallSprites() {
        // Length 9 rather than 8 so the index equals the ball number; reading slot 0 yields null.
        this.ballSprites = new TextureRegionDrawable[9];
        this.ballSprites[1] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-1"));
        this.ballSprites[2] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-2"));
        this.ballSprites[3] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-3"));
        this.ballSprites[4] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-4"));
        this.ballSprites[5] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-5"));
        this.ballSprites[6] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-6"));
        this.ballSprites[7] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-7"));
        this.ballSprites[8] = new TextureRegionDrawable(AtlasAssets.drawableAtlas.findRegion("l98_ball-8"));
    }

    /**
     * Returns the internal array itself, so a write by any caller is seen by every holder of this
     * object.
     */
    public TextureRegionDrawable[] getBallSprites() {
        return ballSprites;
    }
}
