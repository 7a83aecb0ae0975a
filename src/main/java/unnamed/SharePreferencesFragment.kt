/*
 * Builds the share-waypoint preferences screen from its XML resource, then runs the base class
 * setup on it.
 */
package unnamed

import android.os.Bundle
import com.miberen.germany.R

class SharePreferencesFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_share_waypoints)
        setupPreferences(preferenceScreen)
    }
}
