// Stand-in for the Material Components resource ids (com.google.android.material.R) that the copied
// Material helpers read. No Material resources are packaged in this build, so each id is 0 (no
// resource): theme lookups then fall back to the defaults the callers pass.
package com.google.android.material;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int materialThemeOverlay = 0;
        public static final int motionDurationMedium2 = 0;
        public static final int motionDurationShort2 = 0;
        public static final int motionDurationShort3 = 0;
        public static final int motionEasingStandardDecelerateInterpolator = 0;
        public static final int theme = 0;

        private attr() {
        }
    }

    public static final class dimen {

        public static final int m3_back_progress_bottom_container_max_scale_x_distance = 0;
        public static final int m3_back_progress_bottom_container_max_scale_y_distance = 0;
        public static final int m3_back_progress_side_container_max_scale_x_distance_grow = 0;
        public static final int m3_back_progress_side_container_max_scale_x_distance_shrink = 0;
        public static final int m3_back_progress_side_container_max_scale_y_distance = 0;

        private dimen() {
        }
    }
}
