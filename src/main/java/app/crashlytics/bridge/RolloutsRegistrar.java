package app.crashlytics.bridge;

import inject.ComponentProvider;
import inject.DeferredComponent;
import metadata.UserMetadata;
import rollouts.AnalyticsConnector;

public class RolloutsRegistrar {
    private final DeferredComponent<AnalyticsConnector> rolloutsProvider;

    public RolloutsRegistrar(DeferredComponent<AnalyticsConnector> rolloutsProvider) {
        this.rolloutsProvider = rolloutsProvider;
    }

    private static void subscribeRolloutsListener(RolloutsListener rolloutsListener, ComponentProvider componentProvider) {
        ((AnalyticsConnector) componentProvider.get()).registerListener("firebase", rolloutsListener);
        LogService.getInstance().debug("Registering RemoteConfig Rollouts subscriber");
    }

    /**
     * A null UserMetadata only logs a warning. No listener is created or subscribed.
     */
    public void register(UserMetadata userMetadata) {
        if (userMetadata == null) {
            LogService.getInstance().warn("Didn't successfully register with UserMetadata for rollouts listener");
            return;
        }
        final RolloutsListener rolloutsListener = new RolloutsListener(userMetadata);
        // The listener is built now with this metadata. Subscribing waits until the analytics
        // connector is available.
        this.rolloutsProvider.whenAvailable(componentProvider -> subscribeRolloutsListener(rolloutsListener, componentProvider));
    }
}
