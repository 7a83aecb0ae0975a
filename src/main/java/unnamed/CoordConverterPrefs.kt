/*
 * Maps the stored coordinate format preference to a converter, building a new converter on each
 * call.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The converter of the coordinate format chosen in the settings (pref_def_coord_format).
 */
fun getCoordConverter(context: Context): CoordConverter {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing or unknown value falls back to decimal lat/lon in epsg:4326, the same as the
    // default key.
    return when (prefs.getString("pref_def_coord_format", "pref_def_coords_latlon")) {
        "pref_def_coords_latlon.dm" -> CoordinateStringFormatter(context, "epsg:4326", 0)
        "pref_def_coords_latlon.dms" -> CoordinateStringFormatter(context, "epsg:4326", 1)
        "pref_def_coords_utm" -> FixedConverter(1)
        "pref_def_coords_mgrs" -> FixedConverter(0)
        "pref_def_coords_nztm" -> NzTmFormatter(context)
        else -> CoordinateFormatter(context, "epsg:4326")
    }
}
