/*
 * Times a GET to the world-service ping endpoint and reports the result through one of two
 * optional callbacks.
 */
package app.util2;

import app.preferences.SessionStore;
import functional.Callback;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Gdx;
import util.misc.Clock;

public final class LatencyCheckedRequest {

    public static void measureLatency(final Callback<Long> onFast, final Callback<String> onSlow) {

        final long startMillis = Clock.nowMillis();

        Net.HttpRequest pingRequest = new Net.HttpRequest("GET");

        pingRequest.setUrl(SessionStore.getWorldServicePingEndpoint());

        Gdx.net.sendHttpRequest(pingRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                // Any HTTP response counts, whatever its status. For example, a start at 1000 ms
                // and a reply at 6200 ms give 5200, which is above 5000, so onSlow gets "Long
                // response time: 5200".
                long responseTime = Clock.nowMillis() - startMillis;

                if (responseTime <= 5000) {
                    if (onFast != null) {
                        onFast.accept(responseTime);
                    }
                } else {
                    if (onSlow != null) {
                        onSlow.accept("Long response time: " + responseTime);
                    }
                }
            }

            // Failures and cancellations also go to onSlow. Every callback runs directly in the
            // listener, not through Gdx.app.postRunnable.
            @Override
            public void failed(Throwable t) {
                if (onSlow != null) {
                    onSlow.accept(t.getMessage());
                }
            }

            @Override
            public void cancelled() {
                if (onSlow != null) {
                    onSlow.accept("Cancelled");
                }
            }
        });
    }
}
