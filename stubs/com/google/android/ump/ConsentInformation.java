// Stand-in for Google's UMP consent SDK (plain stand-in: consent is not required).
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
