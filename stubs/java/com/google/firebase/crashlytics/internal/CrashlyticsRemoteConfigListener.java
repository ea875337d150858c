// Stand-in for Firebase Crashlytics com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener:
// the Remote Config rollouts subscriber that keeps Crashlytics' user metadata (rollout changes are
// not delivered here).
package com.google.firebase.crashlytics.internal;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public class CrashlyticsRemoteConfigListener implements RolloutsStateSubscriber {

    private final UserMetadata userMetadata;

    public CrashlyticsRemoteConfigListener(UserMetadata userMetadata) {
        this.userMetadata = userMetadata;
    }
}
