/*
 * Builds the route style preference screen from XML and handles the colour preference itself
 * instead of using the default dialog. Opening that preference shows a colour palette dialog that
 * is seeded with the stored colour and a default colour, and this fragment is set as the dialog's
 * target. A chosen colour comes back through onColorSelected. That method stores the colour,
 * refreshes the swatch and invalidates the hosting activity's map preview, so the route redraws in
 * the new colour.
 */
package com.miberen.mapapp.prefs

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.miberen.germany.R
import unnamed.BasePreferenceFragment
import unnamed.ColorPaletteDialogFragment
import unnamed.ColorSelectListener
import unnamed.DialogUtils
import androidx.core.os.bundleOf

class V11RouteStylePreferenceFragment : BasePreferenceFragment(), ColorSelectListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_route_style)
        setupPreferences(preferenceScreen)
    }

    override fun onColorSelected(color: Int) {
        val sm = preferenceManager
        val sp = sm.sharedPreferences
        // apply updates the in-memory preferences at once, so the swatch refresh on the next line
        // already sees the new colour.
        sp?.edit()?.putInt("pref_route_style_color", color)?.apply()
        (sm.findPreference<Preference>("pref_route_style_color") as ColorPalettePreference?)?.refreshSwatch()
        // The unchecked cast means this fragment must be hosted by
        // V11RouteStylePreferenceActivity, or it throws here.
        val act = activity as V11RouteStylePreferenceActivity
        act.mapPreviewFragment.invalidateMap()
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference.key == "pref_route_style_color") {
            val ctx = requireContext()
            val sp = preferenceManager.sharedPreferences
            val fragment = ColorPaletteDialogFragment()
            val args = bundleOf("colorpalette" to R.array.colorpalette_route)
            // -1 marks "no stored colour", so the dialog gets no "selected_color". A stored colour
            // of -1 (opaque white, 0xFFFFFFFF) is also treated as unset.
            val prefColor = sp?.getInt(preference.key, -1) ?: -1
            if (prefColor != -1) args.putInt("selected_color", prefColor)
            args.putInt("def_color", ContextCompat.getColor(ctx, R.color.default_color_track))
            fragment?.arguments = args
            // The target fragment gives the dialog a reference back to this fragment, which
            // implements ColorSelectListener.
            fragment?.setTargetFragment(this, 0)
            DialogUtils.show(this, fragment)
        } else {
            // Every preference except the colour preference keeps the default dialog handling.
            super.onDisplayPreferenceDialog(preference)
        }
    }
}
