/*
 * Builds the live track style preference screen from XML and handles its colour preference with a
 * palette dialog. The dialog gets the live-track palette, the stored colour if there is one, and a
 * default colour, and this fragment is its target. The chosen colour then arrives in
 * onColorSelected. That method writes the colour under the same key, refreshes the swatch and
 * invalidates the host activity's map preview, so the new colour shows in the preview.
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

class V11TrackLiveStylePreferenceFragment : BasePreferenceFragment(), ColorSelectListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_tracklive_style)
        setupPreferences(preferenceScreen)
    }

    override fun onColorSelected(color: Int) {
        val sm = preferenceManager
        val sp = sm.sharedPreferences

        // The KTX edit block applies asynchronously by default, but the in-memory value is already
        // updated when the swatch refreshes below.
        sp?.edit {
            putInt("pref_live_track_style_color", color)
        }

        (sm.findPreference<Preference>("pref_live_track_style_color") as ColorPalettePreference?)?.refreshSwatch()

        // The unchecked cast requires V11TrackLiveStylePreferenceActivity as host; any other host
        // throws.
        val act = activity as V11TrackLiveStylePreferenceActivity
        act.mapPreviewFragment.invalidateMap()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val key = preference.key
        if (key == "pref_live_track_style_color") {
            val ctx = requireContext()
            val sp = preferenceManager.sharedPreferences
            val fragment = ColorPaletteDialogFragment()
            val args = bundleOf("colorpalette" to R.array.colorpalette_track_live)
            // With no SharedPreferences, the dialog opens with no preselected colour and falls
            // back to def_color.
            if (sp != null) {
                // -1 means unset, so a stored -1 (opaque white) is not passed as the selected
                // colour.
                val prefColor = sp.getInt(key, -1)
                if (prefColor != -1) args.putInt("selected_color", prefColor)
            }
            args.putInt("def_color", ContextCompat.getColor(ctx, R.color.default_color_track_live))
            fragment.arguments = args
            fragment.setTargetFragment(this, 0)
            DialogUtils.show(this, fragment)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }
}
