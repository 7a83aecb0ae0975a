/*
 * Runs when a consent form is dismissed. If there was an error it clears the ad-request flag. It
 * then rereads canRequestAds from the consent information and, if ads are allowed, asks the
 * activity captured in holder to set up ads for the captured map controller.
 */
package unnamed;

import android.app.Activity;

import com.miberen.mapapp.GermanyMapsActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final MapController adState;
    public final DispatchLambda3 holder;
    public final ConsentInformation consentInfo;

    public ConsentDismissListener(MapController adState, Activity activity, DispatchLambda3 holder, ConsentInformation consentInfo) {
        this.adState = adState;
        this.holder = holder;
        this.consentInfo = consentInfo;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // The holder's captures must be a MapController and a GermanyMapsActivity, or these casts
        // throw.
        final MapController mapController = (MapController) this.holder.secondCapture;
        final BaseMapActivity act = (GermanyMapsActivity) this.holder.firstCapture;
        if (formError != null) {
            String.format("", formError.getErrorCode(), formError.getMessage());
            // The flag is reset on error, but the assignment below sets it again from consentInfo
            // in every case.
            adState.canRequestAds = false;
            int logLevel = Constants.logLevel;
        }

        // Ads are only set up when consent allows ad requests.
        boolean canRequestAds = adState.canRequestAds = consentInfo.canRequestAds();
        if (canRequestAds) {
            act.initAds(mapController);
        }
    }
}
