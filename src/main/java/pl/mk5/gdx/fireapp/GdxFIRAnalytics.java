/*
 * Forwards each analytics call unchanged to platformObject, inherited from PlatformDistributor. It
 * also names an Android, iOS and WebGL implementation class through the three overridden getters.
 */
package pl.mk5.gdx.fireapp;

import java.util.Map;

import pl.mk5.gdx.fireapp.distributions.AnalyticsDistribution;

public class GdxFIRAnalytics extends PlatformDistributor<AnalyticsDistribution> implements AnalyticsDistribution{
    private static volatile GdxFIRAnalytics instance;

    GdxFIRAnalytics() {
        super();
    }

    /**
     * Alias that returns the same object as instance().
     */
    public static GdxFIRAnalytics inst() {
        return instance();
    }

    /**
     * Fetches the shared object from Api, keyed only by the AnalyticsDistribution class name, so
     * every call returns the same instance. The cast holds because Api stores a GdxFIRAnalytics
     * under that key.
     */
    public static GdxFIRAnalytics instance() {
        return (GdxFIRAnalytics) Api.instance(AnalyticsDistribution.class);
    }

    @Override
    protected String getAndroidClassName() {
        return "pl.mk5.gdx.fireapp.android.analytics.Analytics";
    }

    @Override
    protected String getIOSClassName() {
        return "pl.mk5.gdx.fireapp.ios.analytics.Analytics";
    }

    @Override
    protected String getWebGLClassName() {
        return "pl.mk5.gdx.fireapp.html.analytics.Analytics";
    }

    @Override
    public void logEvent(String name, Map<String, String> parameters) {
        platformObject.logEvent(name, parameters);
    }

    @Override
    public void setScreen(String screenName, Class<?> screenClass) {
        platformObject.setScreen(screenName, screenClass);
    }

    @Override
    public void setUserId(String userId) {
        platformObject.setUserId(userId);
    }

    @Override
    public void setUserProperty(String name, String value) {
        platformObject.setUserProperty(name, value);
    }
}
