/*
 * Provides one process-wide analytics connector that wraps a measurement SDK handle, passes each
 * event through a_2 checks before forwarding it, and stores at most one listener per origin.
 * getInstance must be called first: it builds the single instance under a class lock and, for the
 * default app, ties whether measurement is enabled to data-collection change events. logEvent and
 * listener registration then work on the stored SDK handle and the concurrent listener map.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdy;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.internal.a_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;


import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.events.Subscriber;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

  /**
   * Listener objects keyed by origin string; the map is concurrent so registration and lookup may
   * come from different threads.
   */
  final Map<String, Object> listeners;
  private final AppMeasurementSdk api;
  /**
   * Volatile so that the unsynchronized null check in getInstance sees a fully built instance
   * published by another thread.
   */
  private static volatile AnalyticsConnector instance;

  private AnalyticsConnectorImpl(AppMeasurementSdk appMeasurementApi) {
    Preconditions.checkNotNull(appMeasurementApi);
    this.api = appMeasurementApi;
    this.listeners = new ConcurrentHashMap<>();
  }

  public static AnalyticsConnector getInstance(
      FirebaseApp dataCollectionConfig, Context context, Subscriber eventPublisher) {
    Preconditions.checkNotNull(dataCollectionConfig);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(eventPublisher);
    Preconditions.checkNotNull(context.getApplicationContext());
    // Double-checked locking: the outer test skips the lock once the instance exists, and the
    // inner test stops a thread that waited on the lock from building a second one. On later calls
    // the arguments are only null-checked.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle disableAppMeasurementBundle = new Bundle(1);
          if (dataCollectionConfig.isDefaultApp()) {
            // The handler takes the same class lock, so an event delivered from another thread
            // while the instance is being built waits until the assignment below completes.
            eventPublisher.subscribe(
                DataCollectionDefaultChange.class,
                Runnable::run,
                dataCollectionStateEvent -> {
                  boolean enabled = dataCollectionStateEvent.getPayload().enabled;
                  synchronized (AnalyticsConnectorImpl.class) {
                    ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).api.setMeasurementEnabled(enabled);
                  }
                });
            disableAppMeasurementBundle.putBoolean(
                "dataCollectionDefaultEnabled", dataCollectionConfig.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsConnectorImpl(
              zzdy.zza(context, null, null, null, disableAppMeasurementBundle).zzb());
        }
      }
    }
    return instance;
  }

  private boolean isListenerRegistered(String origin) {
    return !origin.isEmpty()
        && this.listeners.containsKey(origin)
        && this.listeners.get(origin) != null;
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // A null bundle becomes an empty one, so neither the checks nor the SDK receive null.
    Bundle safeParams = params != null ? params : new Bundle();
    // Any of the three a_2 checks can drop the event without a log. They run in order: f takes the
    // origin, c takes the name and params, and d takes all three.
    if (!a_2.f(origin)) {
      return;
    }
    if (!a_2.c(name, safeParams)) {
      return;
    }
    if (!a_2.d(origin, name, safeParams)) {
      return;
    }
    a_2.b(origin, name, safeParams);
    api.logEventInternal(origin, name, safeParams);
  }

  @Override
  public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String eventId, AnalyticsConnectorListener listener) {
    Preconditions.checkNotNull(listener);
    if (!a_2.f(eventId)) {
      return null;
    }
    // Only the first registration for an origin is stored; a later one returns null and leaves the
    // existing listener in place. Only "fiam" and "clx" produce a listener object.
    if (isListenerRegistered(eventId)) {
      return null;
    }
    AppMeasurementSdk api = this.api;
    Object listenerObject;
    if ("fiam".equals(eventId)) {
      listenerObject = new d_2(api, listener);
    } else if ("clx".equals(eventId)) {
      listenerObject = new f_2(api, listener);
    } else {
      listenerObject = null;
    }
    if (listenerObject != null) {
      listeners.put(eventId, listenerObject);
      // The returned handle has no methods, so it cannot remove the stored listener.
      return new AnalyticsConnectorHandle() {};
    }
    return null;
  }
}
