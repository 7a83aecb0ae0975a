/*
 * Builds the location provider screen in code, not from XML: one list preference stored under
 * location_provider_typeid, with its current value shown as the summary.
 */
package unnamed

import android.os.Bundle
import androidx.preference.ListPreference
import com.miberen.germany.R

/**
 * The location provider screen: picks the "location_provider_typeid" that
 * CodeLookup.createLocationProvider answers to.
 */
class PrefsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        // Entries and stored values are the same strings, so the list offers exactly one choice.
        val typeIds = arrayOf("ALocationProviderALM")
        screen.addPreference(ListPreference(requireContext()).apply {
            key = "location_provider_typeid"
            setTitle(R.string.ptitle_location_provider)
            entries = typeIds
            entryValues = typeIds
            setDefaultValue("ALocationProviderALM")
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            isIconSpaceReserved = false
        })
        preferenceScreen = screen
    }
}
