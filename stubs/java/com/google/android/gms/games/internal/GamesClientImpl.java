// Stand-in for Play Games Services com.google.android.gms.games.internal.GamesClientImpl, the games
// client the API builds (a GmsClient in the SDK). Its members here keep the names the code calls
// them by, as the SDK's own are obfuscated.
package com.google.android.gms.games.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GamesClientImpl implements Api.Client {

    /** A value the fallback client builder reads (its role in the SDK is not known). */
    public static int code;

    /** Status code of a call the client must reconnect for. */
    private static final int RECONNECT_REQUIRED = 10003;

    public GamesClientImpl(Context context, Looper looper, boolean showConnectingPopup, ClientSettings settings,
            Bundle extras, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
    }

    /** The connection extras for the given settings (none are set here). */
    public static Bundle extrasFor(ClientSettings settings) {
        return new Bundle();
    }

    /** Fails the task with the reconnect status. */
    public static void handleReconnect(GamesClientImpl client, TaskCompletionSource<?> taskCompletionSource) {
        taskCompletionSource.trySetException(new ApiException(new Status(RECONNECT_REQUIRED)));
    }
}
