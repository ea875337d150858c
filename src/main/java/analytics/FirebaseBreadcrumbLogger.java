/*
 * Turns each analytics event it receives into a breadcrumb string. The event name and bundle
 * entries are written as JSON, prefixed with "$A$:", and passed to the handler set through
 * registerBreadcrumbHandler.
 */
package analytics;

import android.os.Bundle;

import org.json.JSONException;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import org.json.JSONObject;



/**
 * Forwards analytics events as breadcrumbs. Events logged before registerBreadcrumbHandler is called are
 * dropped.
 */
public class FirebaseBreadcrumbLogger implements BreadcrumbSource, AnalyticsEventReceiver {
    private BreadcrumbHandler breadcrumbHandler;

    /**
     * Builds {"name": name, "parameters": {...}} from the bundle's keys, so an event "purchase"
     * with value=5 becomes {"name":"purchase","parameters":{"value":5}}; a null value leaves its
     * key out, because JSONObject.put with null removes the key.
     */
    private static String buildJson(String name, Bundle bundle) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();

        for(String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }

        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        if(this.breadcrumbHandler != null) {
            try {
                this.breadcrumbHandler.handleBreadcrumb("$A$:" + FirebaseBreadcrumbLogger.buildJson(name, bundle));
            }
            catch(JSONException e) {
                // A serialization failure only logs a warning, and that event produces no
                // breadcrumb.
                Logger.getLogger().w("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        this.breadcrumbHandler = handler;
        Logger.getLogger().d("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
