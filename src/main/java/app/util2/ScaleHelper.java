/*
 * Scales a value by design width times aspect ratio, a factor fixed at class load, divided by the
 * current design height.
 */
package app.util2;

import app.config3.GameConfig;

public final class ScaleHelper {
    private static float computeScale() {
        return GameConfig.designWidth * GameConfig.aspectRatio;
    }

    private static final float scale = computeScale();

    public static float scaleValue(float v) {
        return (v * scale / GameConfig.designHeight);
    }
}
