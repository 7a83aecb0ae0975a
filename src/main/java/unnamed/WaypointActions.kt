package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint

/**
 * Hands a waypoint to other apps: Google navigation, or any app that shows a geo location.
 */
object WaypointActions {

    /**
     * Starts Google navigation to the waypoint; without Google Maps the other apps are offered.
     */
    @JvmStatic
    fun startNavigation(wp: WayPoint, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${wp.latitude()},${wp.longitude()}"))
        intent.setPackage("com.google.android.apps.maps")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            shareWithOtherApps(wp, activity)
        }
    }

    @JvmStatic
    fun shareWithOtherApps(wp: WayPoint, activity: Activity) {
        val lat = wp.latitude()
        val lon = wp.longitude()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(wp.name ?: "")})"))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.use_with_other_apps)))
    }
}
