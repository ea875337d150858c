// Stand-in for Google Play services com.google.android.gms.common.api.GoogleApiClient: only its
// connection listener types, which the client builders are handed.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
