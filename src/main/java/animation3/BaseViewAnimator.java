package animation3;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

/**
 * Base for view animators. The easing and three durations come from the view's theme once, at
 * construction.
 */
public abstract class BaseViewAnimator <V extends View> {
    private final TimeInterpolator interpolator;
    protected final V view;
    protected final int durationShort, durationMedium, durationLong;

    public BaseViewAnimator(V view) {
        this.view = view;
        Context context = view.getContext();
        interpolator = StripedCandy.resolveInterpolator(context, res.AttrIds.motionInterpolator,
                androidx.core.view.animation.a_2.a(0f, 0f, 0f, 1f));
        // 300, 150 and 100 are passed as the fallback values for long, medium and short.
        durationLong = StripedCandy.resolveDuration(context, res.AttrIds.motionDurationLong, 300);
        durationMedium = StripedCandy.resolveDuration(context, res.AttrIds.motionDurationMedium, 150);
        durationShort = StripedCandy.resolveDuration(context, res.AttrIds.motionDurationShort, 100);
    }

}
