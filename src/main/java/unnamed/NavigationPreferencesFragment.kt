/*
 * Preference screen for navigation settings, built from its XML resource and wired by the base
 * class's setupPreferences.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import com.miberen.germany.R

class NavigationPreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_navigation)
        setupPreferences(preferenceScreen)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Change events with a null preferences object or key are dropped before the base handler
        // sees them.
        if (sharedPreferences == null || key == null) {
            return
        }
        super.onSharedPreferenceChanged(sharedPreferences, key)
    }
}
