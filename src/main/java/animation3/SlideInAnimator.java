package animation3;

import android.content.res.Resources;
import android.view.View;

/**
 * Slide-in animator. Its start and end offsets come from dimension resources and are fixed at
 * construction.
 */
public class SlideInAnimator extends BaseViewAnimator<View> {
    private final float startOffset, endOffset;

    public SlideInAnimator(View view) {
        super(view);
        Resources res = view.getResources();
        startOffset = res.getDimension(res.DimenIds.slideInStartOffset);
        endOffset = res.getDimension(res.DimenIds.slideInEndOffset);
    }

}
