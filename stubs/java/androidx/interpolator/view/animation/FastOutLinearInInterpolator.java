// Stand-in for AndroidX interpolator (androidx.interpolator.view.animation.FastOutLinearInInterpolator): the Material
// motion curve that speeds up and ends at full speed, as a cubic Bezier path.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

public class FastOutLinearInInterpolator extends PathInterpolator {

    public FastOutLinearInInterpolator() {
        super(0.4f, 0f, 1f, 1f);
    }
}
