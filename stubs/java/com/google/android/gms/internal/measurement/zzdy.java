// Stand-in for Google Analytics com.google.android.gms.internal.measurement.zzdy (an SDK-internal
// class under its own obfuscated name): the process-wide measurement client and its
// AppMeasurementSdk.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzdy {

    private static zzdy instance;

    private final AppMeasurementSdk sdk = new AppMeasurementSdk();

    private zzdy() {
    }

    public static synchronized zzdy zza(Context context, String origin, String appId, String gmpAppId, Bundle params) {
        if (instance == null) {
            instance = new zzdy();
        }
        return instance;
    }

    public AppMeasurementSdk zzb() {
        return sdk;
    }
}
