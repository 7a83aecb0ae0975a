// Stand-in for Google's UMP consent SDK (plain stand-in: no consent form is ever shown).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
