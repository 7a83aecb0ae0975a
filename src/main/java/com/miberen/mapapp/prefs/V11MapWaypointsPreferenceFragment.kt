/*
 * Loads the waypoint preference screen and keeps the size seek bar's summary showing the current
 * icon scale. The host activity calls updateSizeSummary after the size key changes.
 */
package com.miberen.mapapp.prefs

import android.os.Bundle

import androidx.preference.PreferenceManager
import androidx.preference.SeekBarPreference

import com.miberen.germany.R

import java.text.DecimalFormat

import unnamed.BasePreferenceFragment
import unnamed.PrefUtils2

/**
 * Waypoint preferences for the map.
 *
 */
class V11MapWaypointsPreferenceFragment : BasePreferenceFragment() {

    /**
     * Formats with one decimal and an "x" suffix: 1.5 gives "1.5x" and 2 gives "2.0x".
     */
    private val sizeFormat = DecimalFormat("#0.0x")

    fun updateSizeSummary() {
        // Skipped while the fragment has no context, for example when it is detached.
        context?.let { ctx ->
            val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
            val size = PrefUtils2.getIconScale(sp)
            val pref = findPreference<SeekBarPreference>("wp.size_100")
            pref?.summary = sizeFormat.format(size)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_map_waypoints)
        setupPreferences(preferenceScreen)
        updateSizeSummary()
    }
}
