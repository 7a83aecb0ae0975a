// Stand-in for the ad-consent check (Google UMP), which cannot be had here: consent is never
// required, so the start goes straight on and the licence dialog shows no consent tab.
package unnamed

import android.content.Context

object ConsentStandIn {
    @JvmStatic
    fun isConsentRequired(context: Context): Boolean = false
}
