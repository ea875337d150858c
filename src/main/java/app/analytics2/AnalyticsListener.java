/*
 * Receives analytics connector messages and passes each named event to one of two receivers,
 * chosen by the event's origin. In AnalyticsBridge, the crash receiver is the breadcrumb logger
 * and the clx receiver is the blocking event sink, set once a listener registers. Until a receiver
 * is set, events for it are dropped.
 */
package app.analytics2;

import android.os.Bundle;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

/**
 * Receives messages from the analytics connector and passes each named event to the clx listener
 * or the crash listener, depending on the event's origin.
 */
class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
  private AnalyticsEventReceiver crashListener;
  private AnalyticsEventReceiver clxListener;

  private static void dispatch(AnalyticsEventReceiver eventListener, String name, Bundle params) {
    if (eventListener == null) {
      return;
    }
    eventListener.onEvent(name, params);
  }

  private void dispatchEvent(String name, Bundle params) {
    // The origin is read from the inner extras bundle, not the outer message. Any origin other
    // than "clx", including a missing one, goes to the crash receiver.
    AnalyticsEventReceiver eventListener =
            "clx".equals(params.getString("_o"))
                    ? clxListener
                    : crashListener;
    dispatch(eventListener, name, params);
  }

  @Override
  public void onMessage(int analyticsEvent, Bundle params) {
    Logger.getLogger()
            .v(
                    String.format(
                            Locale.US,
                            "Analytics listener received message. ID: %d, Extras: %s",
                            analyticsEvent,
                            params));

    if (params == null) {
      return;
    }
    String name = params.getString("name");
    if (name != null) {
      Bundle extras = params.getBundle("params");
      // A named event without a params bundle is still dispatched, with an empty bundle, so
      // receivers never see null extras.
      if (extras == null) {
        extras = new Bundle();
      }
      dispatchEvent(name, extras);
    }
  }

  public void setCrashListener(AnalyticsEventReceiver crashListener) {
    this.crashListener = crashListener;
  }

  public void setClxListener(AnalyticsEventReceiver clxListener) {
    this.clxListener = clxListener;
  }
}
