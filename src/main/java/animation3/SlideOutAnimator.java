package animation3;

import android.content.res.Resources;
import android.view.View;

public class SlideOutAnimator extends BaseViewAnimator<View> {
    private final float nearOffset, midOffset, farOffset;

    public SlideOutAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // getDimension gives pixels as a float. The three offsets stay fixed for the animator's
        // lifetime.
        nearOffset = resources.getDimension(res.DimenIds.slideOutNearOffset);
        midOffset = resources.getDimension(res.DimenIds.slideOutMidOffset);
        farOffset = resources.getDimension(res.DimenIds.slideOutFarOffset);
    }

}
