/*
 * Saves a track on the IO dispatcher while the activity's orientation is pinned, then releases the
 * pin. If the save returns -1 nothing else happens. Otherwise default preferences decide whether
 * the track is exported first, as KMZ, KML or GPX, and whether it is then shown on the map, opened
 * in the details activity, or only announced with a toast.
 */
package unnamed

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.TrackDetailsFragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TrackSaveCoroutine(activity: TrackingMenuActivity, mapViewViCache: String, name: String, description: String, start: Long) {
    // lock the current orientation while the track is being saved
    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND || activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
        // Example: a device held in landscape is locked to landscape; a square configuration
        // leaves the orientation unspecified.
        when (activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Configuration.ORIENTATION_SQUARE -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    } else {
        // Any other requested orientation, such as a fixed one, is kept as it is.
        activity.requestedOrientation = activity.requestedOrientation
    }

    // SaveTrackBlock yields the new track id; -1 is treated as no track saved.
    val trackId = withContext(Dispatchers.IO, SaveTrackBlock(activity, mapViewViCache, name, description, start))

    // Reset after every save, so an orientation kept in the else branch is not restored either.
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    if (trackId == -1L) {
        return
    }

    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    if (prefs.getBoolean("pkey_wf_track_save_export", false)) {
        // the user wants the track to be exported.
        // lets see what format should be used...
        val format = when (prefs.getString("pkey_wf_track_save_export_format", "gpx")) {
            "kmz" -> ExportFormat.KMZ
            "kml" -> ExportFormat.KML
            else -> ExportFormat.GPX
        }
        // withContext suspends until the export has finished, so the track is shown only
        // afterwards.
        withContext(Dispatchers.IO, FetchTrackCoroutine(activity.applicationContext, format, trackId, null) as suspend CoroutineScope.() -> Any?)
    }


    // With no preference the track is shown on the map; any unknown value only shows the toast.
    when (prefs.getString("pkey_wf_track_save", "pref_wf_show_on_map")) {
        "pref_wf_show_on_map" -> {
            // show the saved track on the map...
            MapAppHelper.openTracks(
                activity, longArrayOf(trackId), false
            )
        }
        "pref_wf_show_details" -> {
            // ... or in the track details activity
            val i = Intent(activity, TrackDetailsFragmentActivity::class.java)
            // The details activity gets the id as a Long extra named "trackId".
            i.putExtra("trackId", trackId)
            activity.startActivity(i)
        }
        else -> {
            Toast.makeText(activity, R.string.track_saved, Toast.LENGTH_SHORT).show()
        }
    }
}
