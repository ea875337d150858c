package analytics;

import android.os.Bundle;

import app.analytics.AnalyticsConnector;

public class AnalyticsEventLogger implements AnalyticsEventListener {
    private final AnalyticsConnector analytics;

    public AnalyticsEventLogger(AnalyticsConnector connector) {
        super();
        this.analytics = connector;
    }

    @Override
    public void logEvent(String name, Bundle data) {
        // Every event goes to the connector with the same first argument, "clx".
        this.analytics.logEvent("clx", name, data);
    }
}
