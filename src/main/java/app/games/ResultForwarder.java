/*
 * Adapts a sign-out callback to a result holder: success and failure both end in
 * onSignOutComplete, and the status itself is not passed on.
 */
package app.games;

import com.google.android.gms.common.api.Status;

final class ResultForwarder implements com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder {
    final com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callback;

    ResultForwarder(com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public final void setFailedResult(Status status) {
        this.callback.onSignOutComplete();
    }

    /**
     * A result that is not a Status makes the cast throw before the callback runs.
     */
    @Override
    public final void setResult(Object result) {
        // the result is expected to be a Status
        Status status = (Status) result;
        this.callback.onSignOutComplete();
    }
}
