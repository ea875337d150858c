/*
 * Caches one distribution object per key, creating the matching GdxFIR implementation on the first
 * request for that key. Later requests with the same key return the cached object.
 */
package pl.mk5.gdx.fireapp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.mk5.gdx.fireapp.distributions.AnalyticsDistribution;
import pl.mk5.gdx.fireapp.distributions.AppDistribution;
import pl.mk5.gdx.fireapp.distributions.AuthDistribution;
import pl.mk5.gdx.fireapp.distributions.CrashDistribution;
import pl.mk5.gdx.fireapp.distributions.DatabaseDistribution;
import pl.mk5.gdx.fireapp.distributions.StorageDistribution;

class Api {

    private static final Map<String, Object> apis = new ConcurrentHashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public static <T> T instance(Class<T> clazz, Object... params) {

        // The key is clazz.getName() followed by each param's toString, so every param must be
        // non-null. Database requests with two different URL values get two separate
        // GdxFIRDatabase objects, while calls with no params share one.
        StringBuilder builder = new StringBuilder();
        builder.append(clazz.getName());
        if (params.length > 0) {
            for (Object param : params) {
                builder.append(param.toString());
            }
        }
        final String key = builder.toString();
        // Classes are matched by identity against the distribution interfaces. Branches other than
        // the database one ignore params, though params still change the key.
        if (clazz == AnalyticsDistribution.class) {
            if (!apis.containsKey(key)) {
                apis.put(key, new GdxFIRAnalytics());
            }
            return (T) apis.get(key);
        } else if (clazz == AuthDistribution.class) {
            if (!apis.containsKey(key)) {
                apis.put(key, new GdxFIRAuth());
            }
            return (T) apis.get(key);
        } else if (clazz == CrashDistribution.class) {
            if (!apis.containsKey(key)) {
                apis.put(key, new GdxFIRCrash());
            }
            return (T) apis.get(key);
        } else if (clazz == DatabaseDistribution.class) {
            if (!apis.containsKey(key)) {
                // The first param must be a String, since it is cast and passed to the database
                // constructor.
                if (params.length > 0) {
                    apis.put(key, new GdxFIRDatabase((String) params[0]));
                } else {
                    apis.put(key, new GdxFIRDatabase());
                }
            }
            return (T) apis.get(key);
        } else if (clazz == StorageDistribution.class) {
            if (!apis.containsKey(key)) {
                apis.put(key, new GdxFIRStorage());
            }
            return (T) apis.get(key);
        } else if (clazz == AppDistribution.class) {
            if (!apis.containsKey(key)) {
                apis.put(key, new GdxFIRApp());
            }
            return (T) apis.get(key);
        }
        // Any class not matched above is rejected, including a concrete GdxFIR type passed in
        // place of its interface.
        throw new IllegalArgumentException();
    }
}
