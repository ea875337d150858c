/*
 * Subscribes a Crashlytics Remote Config listener, built from user metadata, to rollout state from
 * a deferred Remote Config component. register checks the metadata, builds the listener and defers
 * subscription until the component resolves. At that point subscribeRolloutsListener attaches the
 * listener for "firebase".
 */
package app.crashlytics.bridge;

import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

public class RolloutsRegistrar {
    private final Deferred<FirebaseRemoteConfigInterop> rolloutsProvider;

    public RolloutsRegistrar(Deferred<FirebaseRemoteConfigInterop> rolloutsProvider) {
        this.rolloutsProvider = rolloutsProvider;
    }

    private static void subscribeRolloutsListener(CrashlyticsRemoteConfigListener rolloutsListener, Provider componentProvider) {
        ((FirebaseRemoteConfigInterop) componentProvider.get()).registerRolloutsStateSubscriber("firebase", rolloutsListener);
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber");
    }

    public void register(UserMetadata userMetadata) {
        // Null metadata only logs a warning and returns, so no listener is subscribed for this
        // call.
        if (userMetadata == null) {
            Logger.getLogger().w("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        final CrashlyticsRemoteConfigListener rolloutsListener = new CrashlyticsRemoteConfigListener(userMetadata);
        this.rolloutsProvider.whenAvailable(componentProvider -> subscribeRolloutsListener(rolloutsListener, componentProvider));
    }
}
