// Stand-in for the User Messaging Platform (not served here): a consent service with no server, so the consent update fails.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
