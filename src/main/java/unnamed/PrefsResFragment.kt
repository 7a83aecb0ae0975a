/*
 * Fills the preference screen from the XML resource id passed as "prefs_res_id" and then hands the
 * screen to setupPreferences. Without that argument, nothing is added.
 */
package unnamed

import android.os.Bundle

class PrefsResFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val b = arguments
        if (b?.containsKey("prefs_res_id") == true) {
            val prefsResId = b.getInt("prefs_res_id")
            addPreferencesFromResource(prefsResId)
            val prefsScreen = preferenceScreen
            setupPreferences(prefsScreen)
        }
    }
}
