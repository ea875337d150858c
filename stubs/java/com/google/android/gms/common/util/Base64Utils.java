// Stand-in for Google Play services com.google.android.gms.common.util.Base64Utils: Base64 with the
// standard alphabet.
package com.google.android.gms.common.util;

import java.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String encodedData) {
        return encodedData == null ? null : Base64.getDecoder().decode(encodedData);
    }
}
