package unnamed

import android.content.SharedPreferences
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SeekBarPreference

/**
 * Base of the preference screens. It listens to changes of the shared preferences while resumed
 * and fills in the style defaults that the XML screens leave open.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onResume() {
        super.onResume()
        preferenceScreen?.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceScreen?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    companion object {
        /**
         * Stores the style default of every preference in the group that has no value yet, then
         * shows the stored value in its slider.
         */
        fun setupPreferences(group: PreferenceGroup) {
            val sp = group.sharedPreferences ?: return
            val styleDefaults = StyleDefaults.getInstance(group.context)
            for (i in 0 until group.preferenceCount) {
                val pref = group.getPreference(i)
                if (pref is PreferenceGroup) {
                    setupPreferences(pref)
                    continue
                }
                val key = pref.key ?: continue
                if (!sp.contains(key) && styleDefaults.defaults.containsKey(key)) {
                    val editor = sp.edit()
                    styleDefaults.putDefault(editor, key)
                    editor.apply()
                }
                // A colour swatch reads its value once attached, after this has run.
                if (pref is SeekBarPreference) pref.value = sp.getInt(key, pref.value)
            }
        }
    }
}
