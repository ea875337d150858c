// Stand-in for the Firebase analytics connector's "fiam" listener adapter (an SDK class under an
// obfuscated name that is not known), kept under the name the code calls it by: passes the
// measurement SDK's events of origin "fiam" on to the connector listener.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class d_2 {

    private final AnalyticsConnector.AnalyticsConnectorListener listener;

    public d_2(AppMeasurementSdk api, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
        api.registerOnMeasurementEventListener((origin, name, params, timestampInMillis) -> {
            if ("fiam".equals(origin)) {
                Bundle extras = new Bundle();
                extras.putString("name", name);
                extras.putBundle("params", params);
                this.listener.onMessage(2, extras);
            }
        });
    }
}
