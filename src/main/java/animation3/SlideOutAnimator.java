/*
 * Like the slide-in animator, extends the themed base with offsets read from resources, here three
 * dimension values fixed at construction; getDimension returns them in pixels for the current
 * display density.
 */
package animation3;

import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

public class SlideOutAnimator extends BaseViewAnimator<View> {
    private final float nearOffset, midOffset, farOffset;

    public SlideOutAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        nearOffset = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        midOffset = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        farOffset = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

}
