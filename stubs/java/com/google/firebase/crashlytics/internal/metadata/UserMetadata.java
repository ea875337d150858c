// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.metadata.UserMetadata:
// the user data attached to crash reports (none is read here).
package com.google.firebase.crashlytics.internal.metadata;

public class UserMetadata {
}
