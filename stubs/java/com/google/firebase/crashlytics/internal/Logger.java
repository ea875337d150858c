// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.Logger: Crashlytics'
// log, written to android.util.Log under the tag FirebaseCrashlytics.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {

    public static final String TAG = "FirebaseCrashlytics";

    private static final Logger DEFAULT_LOGGER = new Logger(TAG);

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    /**
     * Logs unconditionally, unlike Crashlytics' Logger, which first checks Log.isLoggable for its
     * level.
     */
    public void d(String text) {
        Log.d(tag, text);
    }

    public void v(String text) {
        Log.v(tag, text);
    }

    public void i(String text) {
        Log.i(tag, text);
    }

    public void w(String text) {
        Log.w(tag, text);
    }
}
