package unnamed

import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

/**
 * Helpers shared by the preference screens.
 */
class PrefUtils(private val context: Context) {

    /**
     * Removes the preference with the given key from its group. A missing key changes nothing.
     */
    fun removePreference(fragment: PreferenceFragmentCompat, key: String) {
        val pref = fragment.findPreference<Preference>(key) ?: return
        pref.parent?.removePreference(pref)
    }

    /**
     * Stores the new value of a list preference and shows it. A null value falls back to the stored
     * value, then to the default.
     */
    fun updateListPreference(host: PrefsHost, pref: ListPreference, key: String, value: String?, defaultValue: String) {
        val prefs = host.preferences ?: PreferenceManager.getDefaultSharedPreferences(context)
        pref.value = value ?: prefs.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * The reference system applies to the lat/lon formats only: UTM, MGRS and NZTM have their own,
     * so the reference choice is disabled for them. A format change goes through the host.
     */
    fun setupCoordinatePreferences(formatPref: Preference, refPref: Preference, host: PrefsHost) {
        val defaultFormat = "pref_def_coords_latlon"
        val prefs = host.preferences ?: PreferenceManager.getDefaultSharedPreferences(context)
        refPref.isEnabled = (prefs.getString(formatPref.key, defaultFormat) ?: defaultFormat).startsWith(defaultFormat)
        formatPref.setOnPreferenceChangeListener { pref, newValue ->
            val format = newValue as String?
            host.onListPrefChanged(pref as ListPreference, pref.key, format, defaultFormat)
            refPref.isEnabled = (format ?: defaultFormat).startsWith(defaultFormat)
            // the value is already stored by onListPrefChanged
            false
        }
    }
}
