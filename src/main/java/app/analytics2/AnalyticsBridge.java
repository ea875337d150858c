package app.analytics2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEventLogger;
import analytics.FirebaseBreadcrumbLogger;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Connects Crashlytics to the analytics connector. Once the connector becomes available, a
 * listener is registered with it and the publisher and event sink are replaced by
 * connector-backed ones.
 */
public class AnalyticsBridge {

  /**
   * Source of the connector. The callback registered in the constructor swaps in connector-backed
   * parts once it fires.
   */
  private final Deferred<AnalyticsConnector> analyticsProvider;

  // Synchronized access only.
  private volatile BreadcrumbSource publisher;

  /**
   * Listeners registered while the publisher is still a DisabledBreadcrumbSource. They are replayed onto
   * the breadcrumb logger once the connector arrives. Guarded by this.
   */
  private final List<BreadcrumbHandler> pendingListeners;
  private volatile com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger eventSink;

  public AnalyticsBridge(Deferred<AnalyticsConnector> analyticsProvider) {
    this(analyticsProvider, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
  }

  /** Constructs the bridge with the given registry and event sink. */
  public AnalyticsBridge(
      Deferred<AnalyticsConnector> analyticsProvider,
      BreadcrumbSource registry,
      com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger sink) {
    this.analyticsProvider = analyticsProvider;
    this.publisher = registry;
    this.pendingListeners = new ArrayList<>();
    this.eventSink = sink;
    // Called last, so the fields the callback reads are already assigned even if it runs at once.
    registerWhenAvailable();
  }

  /* called when the analytics connector becomes available */
  private void registerWhenAvailable() {
    analyticsProvider.whenAvailable(value -> this.onAnalyticsAvailable(value));
  }

  private void forwardEvent(String name, Bundle bundle) {
    // Reads the field on each call, so a sink handed out earlier switches to the connector-backed
    // sink once it is installed.
    eventSink.logEvent(name, bundle);
  }

  /** Registers the listener, keeping it for later if registration is still pending. */
  private void addPendingListener(BreadcrumbHandler listener) {
    synchronized (this) {
      // Only listeners added before the swap need remembering. Afterwards the publisher is already
      // the breadcrumb logger.
      if (publisher instanceof DisabledBreadcrumbSource) {
        pendingListeners.add(listener);
      }
      publisher.registerBreadcrumbHandler(listener);
    }
  }

  private void onAnalyticsAvailable(Provider<AnalyticsConnector> deferred) {
    Logger.getLogger().d("AnalyticsConnector now available.");

    AnalyticsConnector connector = deferred.get();
    // This local shadows the field. The field keeps its old sink until the swap below.
    AnalyticsEventLogger eventSink = new AnalyticsEventLogger(connector);
    AnalyticsListener analyticsListener = new AnalyticsListener();
    AnalyticsConnector.AnalyticsConnectorHandle handle =
        registerCrashlyticsListener(connector, analyticsListener);

    if (handle != null) {
      Logger.getLogger().d("Registered Firebase Analytics listener.");
      FirebaseBreadcrumbLogger breadcrumbLogger = new FirebaseBreadcrumbLogger();
      BlockingAnalyticsEventLogger sdkSink = new BlockingAnalyticsEventLogger(eventSink, 500, TimeUnit.MILLISECONDS);

      // Replay, listener wiring and the swap share the lock with addPendingListener, so a listener
      // registered concurrently is not lost between them.
      synchronized (this) {
        for (BreadcrumbHandler listener : pendingListeners) {
          breadcrumbLogger.registerBreadcrumbHandler(listener);
        }

        analyticsListener.setCrashListener(breadcrumbLogger);
        analyticsListener.setClxListener(sdkSink);

        this.publisher = breadcrumbLogger;
        this.eventSink = sdkSink;
      }
    } else {
      // Publisher and event sink stay as constructed.
      Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
    }
  }

  private static AnalyticsConnector.AnalyticsConnectorHandle registerCrashlyticsListener(
      AnalyticsConnector connector, AnalyticsListener listener) {
    // The clx origin is tried first. If both fail, this returns null and the caller handles it.
    AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);

    // Fall back to the older origin when the clx origin cannot be registered.
    if (handle == null) {
      Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      handle = connector.registerAnalyticsConnectorListener("crash", listener);

      if (handle != null) {
        Logger.getLogger()
            .w(
                "A new version of the Google Analytics for Firebase SDK is now available. "
                    + "For improved performance and compatibility with Crashlytics, please update "
                    + "to the latest version.");
      }
    }
    return handle;
  }

  /** Returns a sink that forwards events to the current event sink. */
  public com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger getEventSink() {
    return this::forwardEvent;
  }

  /** Returns a registry that registers listeners with the current publisher. */
  public BreadcrumbSource getAnalyticsListener() {
    return this::addPendingListener;
  }
}
