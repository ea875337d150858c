/*
 * Base for view animators. The constructor reads a decelerate interpolator and three durations
 * from the view's theme, so subclasses get motion values that follow the Material theme.
 */
package animation3;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;
import com.google.android.material.motion.MotionUtils;

public abstract class BaseViewAnimator <V extends View> {
    private final TimeInterpolator interpolator;
    protected final V view;
    protected final int durationShort, durationMedium, durationLong;

    public BaseViewAnimator(V view) {
        this.view = view;
        Context context = view.getContext();
        // If the theme lacks an attribute, the cubic-bezier fallback (0,0)-(0,1) is used; the
        // durations fall back to 300, 150 and 100 ms in the same way.
        interpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator,
                PathInterpolatorCompat.create(0f, 0f, 0f, 1f));
        durationLong = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
        durationMedium = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
        durationShort = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
    }

}
