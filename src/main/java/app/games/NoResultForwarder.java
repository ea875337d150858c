/*
 * Answers onNoResult by forwarding k0_2.a(0) to the wrapped result holder, and other events keep
 * the empty defaults.
 */
package app.games;

final class NoResultForwarder extends ForwardingResultCallback {
    NoResultForwarder(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder resultHolder) {
        super(resultHolder);
    }

    @Override
    public final void onNoResult() {
        forwardResult(com.google.android.gms.games.k0_2.a(0));
    }
}
