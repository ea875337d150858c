// Stand-in for Material Components com.google.android.material.motion.MotionUtils: reads motion
// durations and easing from the theme, with defaults when the theme lacks them.
package com.google.android.material.motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

public final class MotionUtils {

    private MotionUtils() {
    }

    public static int resolveThemeDuration(Context context, int attrResId, int defaultDuration) {
        TypedValue value = new TypedValue();
        if (attrResId == 0 || !context.getTheme().resolveAttribute(attrResId, value, true)
                || value.type != TypedValue.TYPE_INT_DEC) {
            return defaultDuration;
        }
        return value.data;
    }

    public static TimeInterpolator resolveThemeInterpolator(Context context, int attrResId,
            TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        // Only resource references load; a string easing gives the default, which the real
        // MotionUtils parses instead.
        if (attrResId == 0 || !context.getTheme().resolveAttribute(attrResId, value, true)
                || value.type != TypedValue.TYPE_REFERENCE) {
            return defaultInterpolator;
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }
}
