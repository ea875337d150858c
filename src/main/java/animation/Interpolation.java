/*
 * Shared easing curves and linear interpolation helpers that map a 0-to-1 fraction, or a value
 * within an arbitrary range, onto a target value.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolation {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator easeInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator easeOutInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator easeInOutInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float from, float to, float normalizedValue) {
        return from + (to - from) * normalizedValue;
    }

    /**
     * Clamps to the ends outside [start, end], then maps linearly. For example, from 0, to 100,
     * start 10, end 20 and value 15 give normalize 0.5 and a result of 50. When start equals end,
     * every value is caught by one of the two checks, so the division is never reached.
     */
    public static float lerpRange(float from, float to, float start, float end, float value) {
        if (value <= start) {
            return from;
        }

        if (value >= end) {
            return to;
        }

        float normalize = (value - start) / (end - start);
        return lerp(from, to, normalize);
    }

    public static int lerpInt(int from, int to, float normalizedValue) {
        // Only the offset is rounded. For example, from 10, to 20 and 0.25 give 10 + round(2.5) =
        // 13.
        return from + Math.round(normalizedValue * (to - from));
    }
}
