// Stand-in for the User Messaging Platform (not served here): a consent service with no server, so the consent update fails.
package com.google.android.ump;

public class FormError {
    public static final int INTERNET_ERROR = 2;
    public static final int INVALID_OPERATION = 3;
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
