// Stand-in for AndroidX Core SplashScreen (androidx.core.splashscreen.SplashScreen): the system
// draws the splash from the activity's theme; the stand-in has no splash theme of its own to swap
// for the app's theme afterwards, so installing only hands back the splash screen of the activity.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    private final Activity activity;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen(activity);
    }
}
