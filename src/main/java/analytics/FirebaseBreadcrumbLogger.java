package analytics;

import android.os.Bundle;

import org.json.JSONException;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

import json.JsonMap;

import app.crashlytics.bridge.LogService;

/**
 * Forwards analytics events as breadcrumbs. Events logged before setReceiver is called are
 * dropped.
 */
public class FirebaseBreadcrumbLogger implements BreadcrumbSource, EventReceiverSetter {
    private BreadcrumbHandler breadcrumbHandler;

    private static String buildJson(String name, Bundle bundle) throws JSONException {
        JsonMap event = new JsonMap();
        JsonMap parameters = new JsonMap();

        for(String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }

        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        if(this.breadcrumbHandler != null) {
            try {
                // Every breadcrumb gets the "$A$:" prefix before the JSON.
                this.breadcrumbHandler.handleBreadcrumb("$A$:" + FirebaseBreadcrumbLogger.buildJson(name, bundle));
            }
            catch(JSONException e) {
                // If serialization fails, only a warning is logged and the event is skipped. The
                // exception never reaches the caller.
                LogService.getInstance().warn("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }

    @Override
    public void setReceiver(BreadcrumbHandler handler) {
        this.breadcrumbHandler = handler;
        LogService.getInstance().debug("Registered Firebase Analytics event receiver for breadcrumbs");
    }
}
