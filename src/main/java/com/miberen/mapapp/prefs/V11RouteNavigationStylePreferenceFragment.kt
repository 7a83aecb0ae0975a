/*
 * Shows the route navigation style preferences and replaces the colour preference's dialog with a
 * palette dialog, seeded with the stored colour or the route_path colour. When a colour is chosen,
 * it is saved, the swatch is refreshed, the host activity's route overlay is recoloured if one is
 * loaded and the preview is invalidated. The host must be
 * V11RouteNavigationStylePreferenceActivity, because the cast requires it.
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

class V11RouteNavigationStylePreferenceFragment : BasePreferenceFragment(), ColorSelectListener {

    override fun onColorSelected(color: Int) {
        // The core-ktx edit block applies the change asynchronously by default; it is skipped if
        // the manager or its preferences is null.
        preferenceManager?.sharedPreferences?.edit {
            putInt("pref_route_nav_style_color", color)
        }


        val colorPref = preferenceManager.findPreference<ColorPalettePreference>("pref_route_nav_style_color")
        colorPref?.refreshSwatch()

        val act = activity as V11RouteNavigationStylePreferenceActivity
        // routeOverlay is null until a preview tap has loaded a route, and then only the stored
        // value changes.
        act.routeOverlay?.apply {
            pathPaint.color = color
            pathPaint.alpha = alpha
        }

        act.mapPreviewFragment.invalidateMap()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_route_navigation_style)
        setupPreferences(preferenceScreen)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference.key) {
            "pref_route_nav_style_color" -> {
                val ctx = requireContext()
                val sp = preferenceManager.sharedPreferences

                val fragment = ColorPaletteDialogFragment()
                val args = bundleOf("colorpalette" to R.array.colorpalette_route_navigation)
                val defColor = ContextCompat.getColor(ctx, R.color.route_path)
                // Null preferences or an unset key fall back to the route_path resource colour, so
                // the dialog starts with a selection.
                val selectedColor = if (sp == null) defColor else sp.getInt(preference.key, defColor)
                if (selectedColor != -1) {
                    args.putInt("selected_color", selectedColor)
                }
                // The default colour is passed separately from the current selection.
                args.putInt("def_color", defColor)
                fragment.arguments = args
                fragment.setTargetFragment(this, 0)

                DialogUtils.show(this, fragment)
            }
            else -> super.onDisplayPreferenceDialog(preference)
        }
    }
}
