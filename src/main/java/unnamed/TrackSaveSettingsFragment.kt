/*
 * Loads the after-track-save preferences and sets the export switch's summary to the export folder
 * path.
 */
package unnamed

import android.os.Bundle
import android.os.Environment
import androidx.preference.SwitchPreferenceCompat
import com.miberen.germany.R

class TrackSaveSettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_after_track_save)
        val screen = preferenceScreen
        setupPreferences(screen)

        val chkExport = findPreference<SwitchPreferenceCompat>("pkey_wf_track_save_export")
        if (null != chkExport) {
            val pubDir = Environment.DIRECTORY_DOWNLOADS
            // This gives "Download/<app name>/<tracks label>", built from the public downloads
            // folder name and two string resources; the summary is left unchanged if the switch is
            // missing.
            chkExport.summary = pubDir + "/" + getString(R.string.app_name) + "/" + getString(R.string.tracks)
        }
    }


}
