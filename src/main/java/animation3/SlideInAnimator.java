/*
 * Adds two pixel offsets to the themed base animator; both are read once from dimension resources
 * in the constructor and kept in final fields.
 */
package animation3;

import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

public class SlideInAnimator extends BaseViewAnimator<View> {
    private final float startOffset, endOffset;

    public SlideInAnimator(View view) {
        super(view);
        Resources res = view.getResources();
        startOffset = res.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        endOffset = res.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

}
