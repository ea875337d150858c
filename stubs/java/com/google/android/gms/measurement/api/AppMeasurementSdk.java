// Stand-in for Google Analytics com.google.android.gms.measurement.api.AppMeasurementSdk: logs
// events; while measurement is off they are dropped. Logged events go to the registered listeners.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Events go only to the registered listeners here, while the real SDK also records them for
 * upload.
 */
public final class AppMeasurementSdk {

    public interface OnEventListener {

        void onEvent(String origin, String name, Bundle params, long timestampInMillis);
    }

    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    public AppMeasurementSdk() {
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        if (!enabled) {
            return;
        }
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, params, System.currentTimeMillis());
        }
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }
}
