package unnamed;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

/**
 * Access to builder classes from the AdServices library.
 */
public abstract class AdBuilders {

    /**
     * Returns a {@link CustomAudience.Builder} instance.
     * @return a {@link CustomAudience.Builder} instance.
     */
    public static CustomAudience.Builder customAudienceBuilder() {
        // The class is abstract with only static methods, so it is used without instances. Each
        // factory returns a new builder on every call, so callers never share builder state, and
        // each builder is configured and built independently of the others.
        return new CustomAudience.Builder();
    }

    /**
     * Returns a {@link AdData.Builder} instance.
     * @return a {@link AdData.Builder} instance.
     */
    public static AdData.Builder adDataBuilder() {
        return new AdData.Builder();
    }

    /**
     * Returns a {@link TrustedBiddingData.Builder} instance.
     * @return a {@link TrustedBiddingData.Builder} instance.
     */
    public static TrustedBiddingData.Builder trustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * Returns a {@link JoinCustomAudienceRequest.Builder} instance.
     * @return a {@link JoinCustomAudienceRequest.Builder} instance.
     */
    public static JoinCustomAudienceRequest.Builder joinRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    /**
     * Returns a {@link LeaveCustomAudienceRequest.Builder} instance.
     * @return a {@link LeaveCustomAudienceRequest.Builder} instance.
     */
    public static LeaveCustomAudienceRequest.Builder leaveRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

}
