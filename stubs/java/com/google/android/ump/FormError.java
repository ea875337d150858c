// Stand-in for the User Messaging Platform (com.google.android.ump.FormError).
package com.google.android.ump;

public class FormError {

    /**
     * No getErrorCode returns this, unlike UMP.
     */
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
