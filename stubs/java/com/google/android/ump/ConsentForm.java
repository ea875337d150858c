// Stand-in for the User Messaging Platform (com.google.android.ump.ConsentForm): when shown, the
// player answers at once with UserMessagingPlatform.userConsents. Like the real form it stores the
// answer as IAB TCF strings in the app's default SharedPreferences, for all purposes and for one
// vendor, Google (id 755 of the IAB Global Vendor List), and the status becomes OBTAINED either way.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

public class ConsentForm {

    private static final int PURPOSES = 11;
    private static final int GOOGLE_VENDOR_ID = 755;

    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        boolean given = UserMessagingPlatform.userConsents;
        // Purpose 1 (store and access information) cannot rest on legitimate interest.
        String purposes = bits(PURPOSES, given ? 1 : 0);
        String purposeInterests = bits(PURPOSES, given ? 2 : 0);
        char[] vendors = bits(GOOGLE_VENDOR_ID, 0).toCharArray();
        vendors[GOOGLE_VENDOR_ID - 1] = given ? '1' : '0';
        defaultPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
                .putString("IABTCF_VendorConsents", new String(vendors))
                .putString("IABTCF_VendorLegitimateInterests", new String(vendors))
                .apply();
        consentInformation.setObtained();
        onDismissed.onConsentFormDismissed(null);
    }

    static void clearTcfStrings(Context context) {
        defaultPreferences(context).edit()
                .remove("IABTCF_PurposeConsents")
                .remove("IABTCF_PurposeLegitimateInterests")
                .remove("IABTCF_VendorConsents")
                .remove("IABTCF_VendorLegitimateInterests")
                .apply();
    }

    private static SharedPreferences defaultPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** length bits, '1' from the 1-based position from on ('0' throughout when from is 0). */
    private static String bits(int length, int from) {
        char[] bits = new char[length];
        Arrays.fill(bits, '0');
        if (from > 0) {
            Arrays.fill(bits, from - 1, length, '1');
        }
        return new String(bits);
    }

    public interface OnConsentFormDismissedListener {

        void onConsentFormDismissed(FormError error);
    }
}
