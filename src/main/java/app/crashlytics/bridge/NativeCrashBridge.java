/*
 * Declares the native crash operations DeferredNativeBridge forwards: session file lookup,
 * availability and crash checks, and session opening.
 */
package app.crashlytics.bridge;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public interface NativeCrashBridge {
    SessionFiles getSessionFiles(String sessionId);

    boolean isNativeAvailable();

    boolean hasCrashedSession(String sessionId);

    void openSession(String sessionId, String generator, long startTime, StaticSessionData sessionMetadata);
}
