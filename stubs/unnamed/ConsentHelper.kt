// Stand-in for the ad-consent check (Google UMP), which cannot be had here: consent is never
// required, so the start goes straight on and the licence dialog shows no consent tab.
package unnamed

import android.app.Activity
import android.content.Context

object ConsentHelper {
    @JvmStatic
    fun isConsentRequired(context: Context): Boolean = false

    /** There is no consent form, so the settings offer no ad consent options. */
    @JvmField
    val hideAdConsentOptions = true

    /** Never reached while the options are hidden: there is no form to show. */
    fun showPrivacyOptionsForm(activity: Activity) {}
}
