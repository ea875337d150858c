// Stand-in for the Firebase analytics connector's internal checks (an SDK class under an obfuscated
// name that is not known), kept under the name the code calls it by: which origins, event names and
// parameters may be logged, and the parameter rewrite for Crashlytics app-exception events.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class a_2 {

    private static final List<String> ALLOWED_ORIGINS = Arrays.asList("fcm", "fiam", "fdl", "frc", "clx", "crash", "firebase");
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");

    private a_2() {
    }

    /** Whether the origin may log events or register a listener. */
    public static boolean f(String origin) {
        return origin != null && ALLOWED_ORIGINS.contains(origin);
    }

    /** Whether the event name and its parameter names are free of reserved prefixes. */
    public static boolean c(String name, Bundle params) {
        if (name == null || name.isEmpty() || hasReservedPrefix(name)) {
            return false;
        }
        if (params != null) {
            for (String key : params.keySet()) {
                if (hasReservedPrefix(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Whether this origin may log this event: Crashlytics logs only its app-exception event. */
    public static boolean d(String origin, String name, Bundle params) {
        return !"clx".equals(origin) || "_ae".equals(name);
    }

    /** Marks a Crashlytics app-exception event as one to keep. */
    public static void b(String origin, String name, Bundle params) {
        if ("clx".equals(origin) && "_ae".equals(name)) {
            params.putLong("_r", 1L);
        }
    }

    private static boolean hasReservedPrefix(String s) {
        for (String prefix : RESERVED_PREFIXES) {
            if (s.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
