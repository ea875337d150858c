package privivik;

import app.assets.AtlasAssets;

import animation.Animation2;

public final class BallAnimations {

    private final Animation2[] animations;

    public BallAnimations() {
        // Index 0 holds the blue balls and index 1 the red; callers rely on this order.
        animations = new Animation2[2];
        animations[0] = new Animation2(AtlasAssets.drawableAtlas.h("bi-blue-balls"));
        animations[1] = new Animation2(AtlasAssets.drawableAtlas.h("bi-red-balls"));
    }

    public Animation2[] getAnimations() {
        return animations;
    }
}
