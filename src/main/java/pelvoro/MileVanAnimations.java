package pelvoro;

import app.assets.AtlasAssets;

import animation.Animation2;

public final class MileVanAnimations {

    private final Animation2[] firstFrames;
    private final Animation2[] secondFrames;

    public MileVanAnimations() {
        // Index 0 stays null in both arrays; only slots 1 to 6 are filled, so callers must index
        // from 1.
        firstFrames = new Animation2[7];
        firstFrames[1] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_a_1"));
        firstFrames[2] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_b_1"));
        firstFrames[3] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_c_1"));
        firstFrames[4] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_1"));
        firstFrames[5] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_2"));
        firstFrames[6] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_3"));
        secondFrames = new Animation2[7];
        secondFrames[1] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_a_2"));
        secondFrames[2] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_b_2"));
        secondFrames[3] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_c_2"));
        // Slots 4 to 6 load the same o_1 to o_3 regions as firstFrames; only slots 1 to 3 differ
        // between the two arrays.
        secondFrames[4] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_1"));
        secondFrames[5] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_2"));
        secondFrames[6] = new Animation2(AtlasAssets.drawableAtlas.h("milevan_o_3"));
    }

    public Animation2[] getFirstFrames() {
        return firstFrames;
    }

    public Animation2[] getSecondFrames() {
        return secondFrames;
    }
}
