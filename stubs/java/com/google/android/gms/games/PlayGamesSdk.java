// Stand-in for Play Games Services v2 (com.google.android.gms.games.PlayGamesSdk): starts the SDK.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    /** The stand-in keeps its state in memory and connects to nothing, so there is nothing to start. */
    public static void initialize(Context context) {
    }
}
