package app.security;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;

/**
 * Provides a reliable check for Instant App detection, and cache the result for fast retrieval
 */
public class InstantAppChecker {

    private static Boolean cachedInstantApp;
    private static Context appContext;

    /**
     * Checks if it's an Instant App.
     *
     * @param context the context
     * @return true if this is an Instant App
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        // Reuse the cached answer only when the same application context asked last time. A
        // different context runs the check again.
        if (appContext != null && cachedInstantApp != null && appContext == applicationContext) {
            return cachedInstantApp;
        }

        // Cleared before checking, so a check that throws leaves no stale answer behind and the
        // next call checks again.
        cachedInstantApp = null;

        if (PlatformVersion.isAtLeastO()) {
            PackageManager packageManager = applicationContext.getPackageManager();
            cachedInstantApp = packageManager.isInstantApp();
        } else {
            try {
                // Before Oreo, this app is counted as an instant app only if the instant apps
                // runtime class loads through this context's class loader.
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (final ClassNotFoundException instantAppsRuntimeNotFound) {
                cachedInstantApp = false;
            }
        }
        appContext = applicationContext;

        return cachedInstantApp;
    }

}
