// Stand-in for Firebase Remote Config interop com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber:
// a subscriber to rollout changes (no changes are delivered here).
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
}
