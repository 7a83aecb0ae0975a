/*
 * Fills Compose state once, in init, from the default shared preferences and the configured
 * location provider: the altitude reference chips, the selected chip and a summary text. The
 * provider type id comes from the preferences, and an AndroidLocationProvider is used when
 * CodeLookup returns null for it. Nothing in this class changes the state after init.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import com.miberen.germany.R

/**
 * Backs the location system selector.
 *
 * It builds a list of the available altitude references with one of them selected depending
 * on the altitude preference and the coordinate system of the location provider.
 */
internal class LocationSystemViewModel(application: Application) : AndroidViewModel(application) {

    private val prefs: SharedPreferences

    val locationSystems: SnapshotStateList<ChipLabel> = mutableStateListOf()

    val selectedSystem: MutableState<ChipLabel?> = mutableStateOf(null)

    val versionText: MutableState<String> = mutableStateOf("")

    init {
        val appCtx = application.applicationContext
        prefs = PreferenceManager.getDefaultSharedPreferences(appCtx)

        // Falls back to the resource default when the user has never stored this preference.
        val usingMslAltitudes = prefs.getBoolean(
            "pkey_ts_alts_in_msl",
            appCtx.resources.getBoolean(R.bool.default_value_msl_altitudes)
        )

        val appContext = appCtx.applicationContext
        val storedTypeId = PreferenceManager.getDefaultSharedPreferences(appCtx.applicationContext)
            .getString("location_provider_typeid", "ALocationProviderALM")
        val typeID = storedTypeId ?: "ALocationProviderALM"
        val lpr = CodeLookup.createLocationProvider(appContext, typeID)
            ?: AndroidLocationProvider(appContext)

        // A WGS84 provider offers both references. For example, with the MSL preference true, the
        // MSL chip gets true as its third argument and is selected, while the WGS84 chip gets
        // false.
        if (lpr.coordinateSystem == AltitudeDatum.WGS84) {
            val wgs84 = ChipLabel("WGS84", AltitudeDatum.WGS84, !usingMslAltitudes)
            locationSystems.add(wgs84)
            val msl = ChipLabel("MSL (EGM96)", AltitudeDatum.MSL, usingMslAltitudes)
            locationSystems.add(msl)

            selectedSystem.value = if (usingMslAltitudes) msl else wgs84
        } else {
            // Any other provider gets a single MSL (NMEA) chip, even though the variable is named
            // wgs84. That chip is selected whatever the preference says.
            val wgs84=ChipLabel("MSL (NMEA)", AltitudeDatum.MSL, true)
            locationSystems.add(wgs84)
            selectedSystem.value=wgs84
        }

        // Summary text shown with the selector, built from the application context.
        versionText.value = LocationUtils.getAltitudeReferenceSummary(appCtx)
    }
}
