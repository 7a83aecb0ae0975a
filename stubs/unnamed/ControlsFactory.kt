// Stand-in for the app's ad controls (banner and interstitial over an ad SDK, which cannot be had
// here): keeps the ad unit ids and shows no ad, like the MapController stand-in it extends.
package unnamed

import android.content.Context

class ControlsFactory(
    val context: Context,
    val bannerAdUnitId: String,
    val interstitialAdUnitId: String,
) : MapController()
