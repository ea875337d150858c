/*
 * Holds one shared libGDX AssetManager: registerAll queues files, isReady or reset drive the
 * loading, getLevel reports progress and release disposes everything; createAnimation builds frame
 * animations from atlas regions.
 */
package app.assets2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AssetHelper {

    protected static AssetManager service = new AssetManager();

    public static void release() {
        if (service != null) {
            service.dispose();
        }
    }

    public static void reset() {
        // Blocks until every queued asset has finished loading, unlike isReady, which advances
        // loading one step per call.
        service.finishLoading();
    }

    public static float getLevel() {
        return service.getProgress();
    }


    public static Animation<TextureRegionDrawable> createAnimation(TextureAtlas atlas, String prefix, int size, float duration) {
        TextureRegionDrawable[] frames = new TextureRegionDrawable[size];
        for (int i = 0; i < size; i++) {
            int index = i + 1;
            // Regions are looked up with 1-based suffixes, so prefix "run" with size 3 fetches
            // run1, run2 and run3.
            frames[i] = new TextureRegionDrawable(atlas.findRegion(prefix + index));
        }

        return new Animation<>(duration, frames);
    }

    protected static void registerAll(String folder, String imageType, Class<?> imageClass, String... keys) {
        for (String key : keys) {
            service.load(folder + key + "." + imageType, imageClass);
        }
    }

    public static boolean isReady() {
        return service.update();
    }

}
