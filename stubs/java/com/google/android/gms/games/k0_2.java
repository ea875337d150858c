// Stand-in for a Play Games Services internal helper whose real (obfuscated) name is not known,
// kept under the name the code calls it by: makes the Status for a games status code.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Status;

public final class k0_2 {

    private k0_2() {
    }

    public static Status a(int statusCode) {
        return new Status(statusCode);
    }
}
