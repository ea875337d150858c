// Stand-in for Firebase Remote Config interop com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop:
// where other Firebase libraries subscribe to rollout changes of a Remote Config namespace.
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface FirebaseRemoteConfigInterop {

    void registerRolloutsStateSubscriber(String namespace, RolloutsStateSubscriber subscriber);
}
