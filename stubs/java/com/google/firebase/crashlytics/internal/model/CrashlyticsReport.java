// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.model.CrashlyticsReport:
// only its ApplicationExitInfo type, the reason the app last exited (none is read here).
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {

    public abstract static class ApplicationExitInfo {
    }
}
