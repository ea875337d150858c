// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.settings.Settings: the
// Crashlytics settings fetched from the server (none are read here).
package com.google.firebase.crashlytics.internal.settings;

public class Settings {
}
