// Stand-in for the User Messaging Platform (com.google.android.ump.UserMessagingPlatform): the
// player's consent, kept in memory for the process, with the TCF strings the form writes.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    /**
     * What the player answers when the consent form is shown: true gives consent, false refuses
     * it. A test or a run may set it; by default consent is given.
     */
    public static volatile boolean userConsents = true;

    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context.getApplicationContext());
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        onSuccess.onConsentFormLoadSuccess(new ConsentForm(getConsentInformation(context)));
    }

    public interface OnConsentFormLoadSuccessListener {

        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {

        void onConsentFormLoadFailure(FormError error);
    }
}
