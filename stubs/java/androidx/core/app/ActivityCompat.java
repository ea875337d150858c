// Stand-in for AndroidX Core (androidx.core.app.ActivityCompat): hands the request to the
// framework, which has runtime permissions since API 23.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
