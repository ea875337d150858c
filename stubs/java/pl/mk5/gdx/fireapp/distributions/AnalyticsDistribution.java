// Stand-in for gdx-fireapp core (pl.mk5.gdx.fireapp.distributions.AnalyticsDistribution).
package pl.mk5.gdx.fireapp.distributions;

import java.util.Map;

public interface AnalyticsDistribution {

    void logEvent(String name, Map<String, String> params);

    void setScreen(String name, Class<?> screenClass);

    void setUserId(String id);

    void setUserProperty(String name, String value);
}
