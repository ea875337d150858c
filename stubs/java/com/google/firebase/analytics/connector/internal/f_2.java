// Stand-in for the Firebase analytics connector's "clx" listener adapter (an SDK class under an
// obfuscated name that is not known), kept under the name the code calls it by: passes the
// measurement SDK's events of origin "clx" on to the connector listener.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class f_2 {

    private final AnalyticsConnector.AnalyticsConnectorListener listener;

    public f_2(AppMeasurementSdk api, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
        api.registerOnMeasurementEventListener((origin, name, params, timestampInMillis) -> {
            if ("clx".equals(origin)) {
                Bundle extras = new Bundle();
                extras.putString("name", name);
                extras.putBundle("params", params);
                this.listener.onMessage(2, extras);
            }
        });
    }
}
