package app.assets2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.l_2;

import resources.AssetService;

import graphics.Animation2;

public class AssetHelper {

    protected static AssetService service = new AssetService();

    /**
     * Only this method tolerates a null service. The others call it directly.
     */
    public static void release() {
        if (service != null) {
            service.release();
        }
    }

    public static void reset() {
        service.reset();
    }

    public static float getLevel() {
        return service.getLevel();
    }


    /**
     * Frames are looked up by the names prefix+1 through prefix+size, so "run" with size 3 uses
     * run1, run2 and run3. A size of 0 yields an animation with no frames.
     */
    public static Animation<Animation2> createAnimation(l_2 atlas, String prefix, int size, float duration) {
        Animation2[] frames = new Animation2[size];
        for (int i = 0; i < size; i++) {
            int index = i + 1;
            frames[i] = new Animation2(atlas.h(prefix + index));
        }

        return new Animation<>(duration, frames);
    }

    protected static void registerAll(String folder, String imageType, Class<?> imageClass, String... keys) {
        for (String key : keys) {
            // The path is plain concatenation, so folder must end with its separator. For example,
            // "img/", "png" and "bg" give "img/bg.png".
            service.register(folder + key + "." + imageType, imageClass);
        }
    }

    public static boolean isReady() {
        return service.isReady();
    }

}
