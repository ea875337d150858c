// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver:
// receives the Analytics events Crashlytics listens to.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {

    void onEvent(String name, Bundle params);
}
