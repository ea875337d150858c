// Stand-in for Google Play services com.google.android.gms.common.api.Api: the client builder,
// client and options types an API is declared with.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
    }

    public interface Client {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {

        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectedListener,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
