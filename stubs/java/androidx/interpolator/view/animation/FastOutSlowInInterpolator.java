// Stand-in for AndroidX interpolator (androidx.interpolator.view.animation.FastOutSlowInInterpolator): the Material
// motion curve that starts fast and settles slowly, as a cubic Bezier path.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutSlowInInterpolator extends PathInterpolator {

    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
