package app.crashlytics.bridge;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

/**
 * The files of one native crash session, as NativeCrashBridge hands them out.
 */
public interface SessionFiles {
    File getCrashFile();

    File getDeviceFile();

    File getLogFile();

    CrashlyticsReport.ApplicationExitInfo getAppStats();

    File getMinidumpFile();

    File getSessionFile();

    File getUserFile();
}
