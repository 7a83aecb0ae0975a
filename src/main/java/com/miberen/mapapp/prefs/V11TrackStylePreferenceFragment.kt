/*
 * Builds the track style preference screen from XML and replaces the colour preference's dialog
 * with a track colour palette. The palette is seeded with the stored colour and a default colour.
 * The dialog targets this fragment, and the selected colour returns through onColorSelected. That
 * method saves the colour, refreshes the swatch and redraws the map preview when the host is
 * V11TrackStylePreferenceActivity.
 */
package com.miberen.mapapp.prefs

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.Preference
import com.miberen.germany.R
import unnamed.BasePreferenceFragment
import unnamed.ColorPaletteDialogFragment
import unnamed.ColorSelectListener
import unnamed.DialogUtils
import androidx.core.os.bundleOf

class V11TrackStylePreferenceFragment : BasePreferenceFragment(), ColorSelectListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_track_style)
        setupPreferences(preferenceScreen)
    }

    override fun onColorSelected(color: Int) {
        val sm = preferenceManager
        val sp = sm.sharedPreferences
        sp?.edit {
            putInt("pref_track_style_color", color)
        }
        (sm.findPreference<Preference>("pref_track_style_color") as ColorPalettePreference?)?.refreshSwatch()
        (activity as? V11TrackStylePreferenceActivity)?.mapPreviewFragment?.invalidateMap()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference.key == "pref_track_style_color") {
            val ctx = requireContext()
            val sp = preferenceManager.sharedPreferences
            val fragment = ColorPaletteDialogFragment()
            val args = bundleOf("colorpalette" to R.array.colorpalette_track)
            // Reading the literal key is equivalent to preference.key here, because this branch
            // runs only when they are equal. -1 marks an unset colour.
            val prefColor = sp?.getInt("pref_track_style_color", -1) ?: -1
            if (prefColor != -1) args.putInt("selected_color", prefColor)
            // The default colour is sent on every call, so the dialog always has a fallback when
            // no colour is preselected.
            args.putInt("def_color", ContextCompat.getColor(ctx, R.color.default_color_track))
            fragment?.arguments = args
            fragment?.setTargetFragment(this, 0)
            DialogUtils.show(this, fragment)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }
}
