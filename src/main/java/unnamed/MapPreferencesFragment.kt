/*
 * Preference screen that loads the map settings XML and passes the resulting screen to the base
 * class's setupPreferences.
 */
package unnamed

import android.os.Bundle
import com.miberen.germany.R

class MapPreferencesFragment: BasePreferenceFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_map)
        setupPreferences(preferenceScreen)
    }
}
