/*
 * Builds the units and formats settings screen and pushes unit choices into DistanceFormatter when
 * their stored values change. onCreatePreferences loads the XML, creates the PrefUtils helper that
 * list and coordinate handling are delegated to, and then sets up or removes the coordinate
 * reference entry. onSharedPreferenceChanged parses the distance or compass unit string for the
 * changed key and assigns it if it is a supported number.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.miberen.germany.R

/**
 * This class displays all settings concerning units and formats.
 */
class UnitsPreferenceFragment : BasePreferenceFragment(), PrefsHost {
    /**
     * Created in onCreatePreferences; a call to onListPrefChanged before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefUtils: PrefUtils

    override fun getPreferences(): SharedPreferences? {
        return preferenceScreen.sharedPreferences
    }

    override fun onListPrefChanged(pref: ListPreference, key: String, newValue: String?, hint: String) {
        prefUtils.updateListPreference(this, pref, key, newValue, hint)
    }

    /**
     * Loads the units and formats preferences. The coordinate reference preference is only
     * kept if there is more than one reference to choose from.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_units_and_formats)
        BasePreferenceFragment.setupPreferences(preferenceScreen)

        prefUtils = PrefUtils(requireContext())

        // Example: a one-item entry-values array takes the else branch and drops
        // pref_def_coord_ref from its category; two or more items hand both coordinate preferences
        // to PrefUtils.
        val coordFormatValues = resources.getIntArray(R.array.def_coord_ref_entryvalues)
        if (coordFormatValues.size > 1) {
            val coordFormatPref = findPreference<Preference>("pref_def_coord_format")
            val coordReferenceSystemPref = findPreference<Preference>("pref_def_coord_ref")
            // Setup is skipped without error if either key is missing from the loaded XML.
            if (coordFormatPref != null && coordReferenceSystemPref != null) {
                prefUtils.setupCoordinatePreferences(coordFormatPref, coordReferenceSystemPref, this)
            }
        } else {
            val pm = preferenceManager
            val prefCat = pm.findPreference<PreferenceCategory>("pref_cat_format_coordinates")
            val prefCRS = pm.findPreference<ListPreference>("pref_def_coord_ref")
            if (prefCRS != null && prefCat != null) {
                prefCat.removePreference(prefCRS)
            }
        }
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // The base handling runs before the null check, so it sees every change.
        super.onSharedPreferenceChanged(prefs, key)

        if (prefs == null || key == null) return

        if (key == "cb_units_list") {
            val unitsString = prefs.getString("cb_units_list", null)

            if (unitsString != null) {
                try {
                    // Example: "2" sets both defaultSetting.value and unitsType to 2; "km" throws
                    // NumberFormatException, caught below; "4" throws IllegalArgumentException
                    // before either field is assigned.
                    val i = unitsString.toInt()
                    if (i != 1 && i != 2 && i != 3) {
                        throw IllegalArgumentException("Given type is not supported!")
                    }
                    DistanceFormatter.defaultSetting.value = i
                    DistanceFormatter.unitsType = i
                } catch (nfe: NumberFormatException) {
                    // invalid value, the current units stay in use
                }
            }
        } else if (key == "cb_units_compass_list") {
            try {
                val unitsCompassString = prefs.getString("cb_units_compass_list", null)
                if (unitsCompassString != null) {
                    // Only 10 and 11 reach angleUnit; a missing entry leaves it unchanged without
                    // parsing.
                    val typeDef = unitsCompassString.toInt()
                    if (typeDef != 10 && typeDef != 11) {
                        throw IllegalArgumentException("Given compass unit is not supported!")
                    }
                    DistanceFormatter.angleUnit = typeDef
                }
            } catch (e: NumberFormatException) {
                // invalid value, the current compass units stay in use
            }
        }
    }
}
