// Stand-in for the Google Mobile Ads SDK (plain stand-in: no ad is shown, nothing is initialized).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
