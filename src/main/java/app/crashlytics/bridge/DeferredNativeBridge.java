/*
 * Adapts a Deferred native crash component to the NativeCrashBridge interface. The constructor
 * registers a callback that stores the resolved component in an atomic reference. The three query
 * methods read that reference and give empty or false answers while it is still null. openSession
 * does not read the reference but queues its own whenAvailable callback, so a session requested
 * early opens on the component once it exists.
 */
package app.crashlytics.bridge;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards calls to the native crash component once it becomes available;
 * until then queries fall back to empty results.
 */
public final class DeferredNativeBridge implements NativeCrashBridge {
    /**
     * Shared fallback returned by getSessionFiles before the component arrives; every getter
     * returns null, so callers must null-check each file.
     */
    private static final SessionFiles emptySessionFiles = new NoOpSessionFiles();
    private final Deferred<NativeCrashBridge> deferredBridgeProvider;
    /**
     * Stays null until the availability callback sets it; the atomic reference lets query threads
     * read it without locking.
     */
    private final AtomicReference<NativeCrashBridge> nativeBridge = new AtomicReference<>(null);

    private static final class NoOpSessionFiles implements SessionFiles {
        private NoOpSessionFiles() {
        }

        @Override
        public File getCrashFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }

        @Override
        public File getLogFile() {
            return null;
        }

        @Override
        public CrashlyticsReport.ApplicationExitInfo getAppStats() {
            return null;
        }

        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getUserFile() {
            return null;
        }
    }

    public DeferredNativeBridge(Deferred<NativeCrashBridge> deferredComponent) {
        this.deferredBridgeProvider = deferredComponent;
        deferredComponent.whenAvailable(componentProvider -> onNativeComponentAvailable(componentProvider));
    }

    /**
     * Runs once the component is available and forwards the session arguments captured by
     * openSession.
     */
    private static void openDeferredSession(String sessionId, String generator, long startTime, StaticSessionData sessionMetadata, Provider componentProvider) {
        ((NativeCrashBridge) componentProvider.get()).openSession(sessionId, generator, startTime, sessionMetadata);
    }

    private void onNativeComponentAvailable(Provider componentProvider) {
        Logger.getLogger().d("Crashlytics native component now available.");
        this.nativeBridge.set((NativeCrashBridge) componentProvider.get());
    }

    @Override
    public SessionFiles getSessionFiles(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.nativeBridge.get();
        // Example: before availability, getSessionFiles("abc") gives the shared empty instance
        // rather than null.
        return nativeCrashBridge == null ? emptySessionFiles : nativeCrashBridge.getSessionFiles(sessionId);
    }

    @Override
    public boolean hasCrashedSession(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.nativeBridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.hasCrashedSession(sessionId);
    }

    @Override
    public boolean isNativeAvailable() {
        NativeCrashBridge nativeCrashBridge = this.nativeBridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.isNativeAvailable();
    }

    @Override
    public void openSession(String sessionId, String generator, long startTime, StaticSessionData sessionMetadata) {
        Logger.getLogger().i("Deferring native open session: " + sessionId);
        // Goes through the Deferred itself rather than the cached reference, so an early open is
        // replayed when the component resolves instead of being dropped.
        this.deferredBridgeProvider.whenAvailable(componentProvider -> openDeferredSession(sessionId, generator, startTime, sessionMetadata, componentProvider));
    }
}
