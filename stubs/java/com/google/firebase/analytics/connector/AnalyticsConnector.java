// Stand-in for Firebase analytics connector com.google.firebase.analytics.connector.AnalyticsConnector:
// logs events to Analytics on behalf of another Firebase library and registers its listener.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {

    /** What registering a listener gives back. */
    interface AnalyticsConnectorHandle {
    }

    /** Told about the Analytics messages of its origin. */
    interface AnalyticsConnectorListener {

        void onMessage(int id, Bundle extras);
    }

    void logEvent(String origin, String name, Bundle params);

    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);
}
