// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers:
// only its thread check, which notes in the log when blocking work runs on the main thread.
package com.google.firebase.crashlytics.internal.concurrency;

import android.os.Looper;

import com.google.firebase.crashlytics.internal.Logger;

public final class CrashlyticsWorkers {

    private CrashlyticsWorkers() {
    }

    public static void checkBackgroundThread() {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null && mainLooper.getThread() == Thread.currentThread()) {
            Logger.getLogger().w("Must be called on a background thread, was called on main.");
        }
    }
}
