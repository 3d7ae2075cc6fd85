// Stand-in for Google Mobile Ads (not served here): an ad service with no ad server, so every load fails.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    static void deliver(Runnable failure) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(failure);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
