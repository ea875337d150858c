// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger:
// logs an Analytics event.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {

    void logEvent(String name, Bundle params);
}
