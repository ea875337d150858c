package app.analytics2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEventLogger;
import analytics.EventSink;
import analytics.FirebaseBreadcrumbLogger;
import analytics.NoOpEventSink;
import analytics.TimedEventSink;

import app.analytics.AnalyticsConnector;

import app.crashlytics.bridge.LogService;

import breadcrumbs.BreadcrumbReceiver;
import breadcrumbs.BreadcrumbRegistry;
import breadcrumbs.PendingRegistry;

import inject.DeferredProvider;
import inject.DeferredValue;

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
  private final DeferredProvider<AnalyticsConnector> analyticsProvider;

  // Synchronized access only.
  private volatile BreadcrumbRegistry publisher;

  /**
   * Listeners registered while the publisher is still a PendingRegistry. They are replayed onto
   * the breadcrumb logger once the connector arrives. Guarded by this.
   */
  private final List<BreadcrumbReceiver> pendingListeners;
  private volatile EventSink eventSink;

  public AnalyticsBridge(DeferredProvider<AnalyticsConnector> analyticsProvider) {
    this(analyticsProvider, new PendingRegistry(), new NoOpEventSink());
  }

  /** Constructs the bridge with the given registry and event sink. */
  public AnalyticsBridge(
      DeferredProvider<AnalyticsConnector> analyticsProvider,
      BreadcrumbRegistry registry,
      EventSink sink) {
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
    eventSink.send(name, bundle);
  }

  /** Registers the listener, keeping it for later if registration is still pending. */
  private void addPendingListener(BreadcrumbReceiver listener) {
    synchronized (this) {
      // Only listeners added before the swap need remembering. Afterwards the publisher is already
      // the breadcrumb logger.
      if (publisher instanceof PendingRegistry) {
        pendingListeners.add(listener);
      }
      publisher.setReceiver(listener);
    }
  }

  private void onAnalyticsAvailable(DeferredValue<AnalyticsConnector> deferred) {
    LogService.getLogger().debug("AnalyticsConnector now available.");

    AnalyticsConnector connector = deferred.get();
    // This local shadows the field. The field keeps its old sink until the swap below.
    AnalyticsEventLogger eventSink = new AnalyticsEventLogger(connector);
    AnalyticsListener analyticsListener = new AnalyticsListener();
    AnalyticsConnector.ListenerHandle handle =
        registerCrashlyticsListener(connector, analyticsListener);

    if (handle != null) {
      LogService.getLogger().debug("Registered Firebase Analytics listener.");
      FirebaseBreadcrumbLogger breadcrumbLogger = new FirebaseBreadcrumbLogger();
      TimedEventSink sdkSink = new TimedEventSink(eventSink, 500, TimeUnit.MILLISECONDS);

      // Replay, listener wiring and the swap share the lock with addPendingListener, so a listener
      // registered concurrently is not lost between them.
      synchronized (this) {
        for (BreadcrumbReceiver listener : pendingListeners) {
          breadcrumbLogger.setReceiver(listener);
        }

        analyticsListener.setCrashListener(breadcrumbLogger);
        analyticsListener.setClxListener(sdkSink);

        this.publisher = breadcrumbLogger;
        this.eventSink = sdkSink;
      }
    } else {
      // Publisher and event sink stay as constructed.
      LogService.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }
  }

  private static AnalyticsConnector.ListenerHandle registerCrashlyticsListener(
      AnalyticsConnector connector, AnalyticsListener listener) {
    // The clx origin is tried first. If both fail, this returns null and the caller handles it.
    AnalyticsConnector.ListenerHandle handle = connector.registerListener("clx", listener);

    // Fall back to the older origin when the clx origin cannot be registered.
    if (handle == null) {
      LogService.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      handle = connector.registerListener("crash", listener);

      if (handle != null) {
        LogService.getLogger()
            .warn(
                "A new version of the Google Analytics for Firebase SDK is now available. "
                    + "For improved performance and compatibility with Crashlytics, please update "
                    + "to the latest version.");
      }
    }
    return handle;
  }

  /** Returns a sink that forwards events to the current event sink. */
  public EventSink getEventSink() {
    return this::forwardEvent;
  }

  /** Returns a registry that registers listeners with the current publisher. */
  public BreadcrumbRegistry getAnalyticsListener() {
    return this::addPendingListener;
  }
}
