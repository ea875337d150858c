// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger:
// the logger used while Analytics is not available; it drops each event with a note in the log.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.crashlytics.internal.Logger;

public class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {

    @Override
    public void logEvent(String name, Bundle params) {
        Logger.getLogger().d("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
