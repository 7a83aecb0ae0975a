/*
 * Shows the map zoom preferences: it inflates them from XML, then hands the resulting screen to
 * setupPreferences from the base class.
 */
package unnamed

import android.os.Bundle
import com.miberen.germany.R

class MapZoomPreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_map_zoom)
        setupPreferences(preferenceScreen)
    }
}
