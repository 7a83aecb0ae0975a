/*
 * Inflates the cache map preferences from XML into this fragment, then passes the resulting screen
 * to the base class setup.
 */
package unnamed

import android.os.Bundle
import com.miberen.germany.R

class CachePreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_cache_map)
        preferenceScreen.also {
            setupPreferences(it)
        }
    }
}
