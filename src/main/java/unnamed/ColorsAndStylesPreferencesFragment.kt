/*
 * Fills this fragment from the colors-and-styles preference XML, then hands the resulting screen
 * to the shared base-class setup.
 */
package unnamed

import android.os.Bundle
import com.miberen.germany.R

/**
 * User preferences for colors and styles.
 */
class ColorsAndStylesPreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_colors_and_styles)

        // Runs after the resource is added so the setup sees the inflated preferences.
        BasePreferenceFragment.setupPreferences(preferenceScreen)
    }
}
