/*
 * Builds the marker settings screen by loading the whole map preferences and keeping only the
 * marker category.
 */
package unnamed

import android.os.Bundle
import androidx.preference.PreferenceCategory
import com.miberen.germany.R

/**
 * The map marker settings: the marker category of the map preferences.
 */
class MapMarkerPreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_map)
        // If the category is missing, the full map preferences stay and setupPreferences is not
        // run.
        val markerCategory = findPreference<PreferenceCategory>("pref_cat_marker") ?: return
        // removeAll also detaches the category, so it is added back as the only entry.
        preferenceScreen.removeAll()
        preferenceScreen.addPreference(markerCategory)
        setupPreferences(preferenceScreen)
    }
}
