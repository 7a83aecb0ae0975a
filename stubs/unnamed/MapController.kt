// Stand-in for the app's ad controller (banner and interstitial ads over an ad SDK, which cannot
// be had here): no ad is ever enabled, loaded or shown, so every screen runs without ads.
package unnamed

import android.app.Activity
import android.view.ViewGroup

open class MapController {

    /**
     * A loaded interstitial ad; never loaded here.
     */
    interface InterstitialAd {
        fun show(activity: Activity)
    }

    @JvmField
    var canRequestAds = true

    @JvmField
    var consentRequestDone = false

    /**
     * Starts of the map screen, counted by the map screen (read by the rating question).
     */
    @JvmField
    var sessionCount = 0

    @JvmField
    var adReady = false

    @JvmField
    var interstitialAd: InterstitialAd? = null

    private var pendingInterstitial = false

    open fun areAdsEnabled(): Boolean = false

    open fun showAds(): Boolean = areAdsEnabled()

    open fun shouldShowAds(): Boolean = areAdsEnabled()

    open fun loadAd(activity: Activity) {}

    open fun loadAd(activity: Activity, container: ViewGroup, listener: Any?) {}

    open fun loadAds(activity: Activity) {}

    open fun showAndLoadAds(activity: Activity, container: ViewGroup, listener: Any?) {}

    open fun destroyAd(activity: Activity) {}

    open fun destroy(activity: Activity) {}

    fun hasPendingInterstitial(): Boolean = pendingInterstitial

    fun setPendingInterstitial(pending: Boolean) {
        pendingInterstitial = pending
    }
}
