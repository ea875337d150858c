// Stand-in for AndroidX interpolator (androidx.interpolator.view.animation.LinearOutSlowInInterpolator): the Material
// motion curve that starts at full speed and settles slowly, as a cubic Bezier path.
package androidx.interpolator.view.animation;

import android.view.animation.PathInterpolator;

public class LinearOutSlowInInterpolator extends PathInterpolator {

    public LinearOutSlowInInterpolator() {
        super(0f, 0f, 0.2f, 1f);
    }
}
