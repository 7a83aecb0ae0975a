/*
 * Shows the location overlay style preferences and replaces the colour preference's dialog with a
 * palette dialog whose target fragment is this one. When a colour comes back through
 * ColorSelectListener, it is stored under the colour key, the swatch is refreshed and the host
 * activity's preview map is invalidated. The host must be
 * V11LocationOverlayStylePreferenceActivity, because the cast in onColorSelected requires it.
 */
package com.miberen.mapapp.prefs

import android.os.Bundle

import androidx.preference.Preference

import com.miberen.germany.R

import unnamed.BasePreferenceFragment
import unnamed.ColorPaletteDialogFragment
import unnamed.ColorSelectListener
import unnamed.DialogUtils
import androidx.core.os.bundleOf

class V11LocationOverlayStylePreferenceFragment : BasePreferenceFragment(), ColorSelectListener {

    override fun onColorSelected(color: Int) {
        // If the preference manager or its shared preferences is null, nothing is saved, but the
        // swatch refresh and map invalidation below still run.
        val editor = preferenceManager?.sharedPreferences?.edit()
        editor?.apply {
            this.putInt("pref_loc_overlay_style_color", color)
        }?.apply()

        val colorPref = preferenceManager.findPreference<ColorPalettePreference>("pref_loc_overlay_style_color")
        colorPref?.refreshSwatch()

        (activity as V11LocationOverlayStylePreferenceActivity).mapPreviewFragment.invalidateMap()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_locoverlay_style)

        val screen = preferenceScreen
        setupPreferences(screen)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference.key) {
            "pref_loc_overlay_style_color" -> {
                val sp = preferenceManager.sharedPreferences

                val fragment = ColorPaletteDialogFragment()
                val args = bundleOf("colorpalette" to R.array.colorpalette_loc_overlay)
                // -1 is the "no stored colour" value: null preferences or an unset key leave
                // selected_color out of the dialog arguments, so only the palette is passed.
                val selectedColor = if (sp == null) -1 else sp.getInt(preference.key, -1)
                if (selectedColor != -1) {
                    args.putInt("selected_color", selectedColor)
                }
                fragment.arguments = args
                // This fragment is the dialog's target and receives the chosen colour in
                // onColorSelected.
                fragment.setTargetFragment(this, 0)

                DialogUtils.show(this, fragment)
            }
            else -> super.onDisplayPreferenceDialog(preference)
        }
    }
}
