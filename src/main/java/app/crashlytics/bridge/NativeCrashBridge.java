package app.crashlytics.bridge;

import report.SessionMetadata;

/**
 * Implemented by the deferred forwarder and by the native component it waits for.
 */
public interface NativeCrashBridge {
    SessionFiles getSessionFiles(String sessionId);

    boolean isNativeAvailable();

    boolean hasCrashedSession(String sessionId);

    void openSession(String sessionId, String generator, long startTime, SessionMetadata sessionMetadata);
}
