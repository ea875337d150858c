// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.model.StaticSessionData:
// the app, OS and device facts of a session (none are read here).
package com.google.firebase.crashlytics.internal.model;

public abstract class StaticSessionData {
}
