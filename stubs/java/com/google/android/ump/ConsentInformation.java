// Stand-in for the User Messaging Platform (com.google.android.ump.ConsentInformation): the
// stand-in stands for a player whose region asks for consent, so the first update makes it
// REQUIRED until the form is answered.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class ConsentInformation {

    private final Context context;
    private int consentStatus = ConsentStatus.UNKNOWN;
    private boolean formAvailable;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        synchronized (this) {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                consentStatus = ConsentStatus.REQUIRED;
            }
            formAvailable = true;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public synchronized boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    /** Forgets the answer: the status goes back to UNKNOWN and the TCF strings are removed. */
    public void reset() {
        synchronized (this) {
            consentStatus = ConsentStatus.UNKNOWN;
            formAvailable = false;
        }
        ConsentForm.clearTcfStrings(context);
    }

    synchronized void setObtained() {
        consentStatus = ConsentStatus.OBTAINED;
    }

    public @interface ConsentStatus {

        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {

        void onConsentInfoUpdateFailure(FormError error);
    }
}
