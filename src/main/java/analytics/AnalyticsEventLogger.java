/*
 * Adapts Crashlytics' analytics event logger to an AnalyticsConnector, sending each logged event
 * with the fixed origin string "clx" and its name and bundle unchanged.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class AnalyticsEventLogger implements com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger {
    private final AnalyticsConnector analytics;

    public AnalyticsEventLogger(AnalyticsConnector connector) {
        super();
        this.analytics = connector;
    }

    @Override
    public void logEvent(String name, Bundle data) {
        this.analytics.logEvent("clx", name, data);
    }
}
