/*
 * Builds the common settings screen from an XML resource, drops entries that do not apply to the
 * running device, and reacts to later setting changes. onCreatePreferences must run first, because
 * it assigns prefUtils and the change handler throws if that has not happened.
 */
package unnamed

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.preference.ListPreference
import com.miberen.germany.R

class AppPreferencesFragment : BasePreferenceFragment() {

    private lateinit var prefUtils: PrefUtils

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_common)

        setupPreferences(preferenceScreen)

        prefUtils = PrefUtils(requireActivity())

        // From API 25 on, the custom locale list is removed from the screen; if the key is not
        // found, nothing is removed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            findPreference<ListPreference>("cb_custom_locale")?.let {
                preferenceScreen.removePreference(it)
            }
        }

        if (!requireContext().resources.getBoolean(R.bool.supportDayNightMode) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The theme list's whole parent group is removed, not only the list, when the
            // resources disable day/night mode or the device runs API 35 or later.
            findPreference<ListPreference>("app_theme")?.also { listPref ->
                listPref.parent?.let {
                    preferenceScreen.removePreference(it)
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
        // Null arguments are ignored entirely, including the base class handling.
        if (pref != null && key != null) {
            super.onSharedPreferenceChanged(pref, key)

            // prefUtils is set up in onCreatePreferences
            if (!::prefUtils.isInitialized) {
                throw UninitializedPropertyAccessException("lateinit property prefUtils has not been initialized")
            }

            val activity = requireActivity()

            // Only the custom locale key is acted on: it opens a dialog offering an immediate
            // restart, while OK just closes it.
            when (key) {
                "cb_custom_locale" -> {
                    var builder = AlertDialog.Builder(activity)
                    builder.setMessage(R.string.dlg_restart_msg)
                    builder.setPositiveButton(R.string.restart_now, DiscardClickListener(activity, 0))
                    builder.setNegativeButton(android.R.string.ok, null)
                    builder.create().show()
                    return
                }
            }
        }
    }
}
