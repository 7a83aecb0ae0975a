package unnamed

import android.net.Uri
import android.widget.Toast
import com.miberen.mapapp.WaypointDetailsActivity
import java.io.File

/**
 * Told how a background job of the waypoint details screen ended. A failed altitude fetch shows
 * its message. A photo import (started with the progress fragment in the content area) stores the
 * copied photo for the waypoint and shows it; when the import fails the map comes back and the
 * message is shown.
 */
class PrintProgressCallback(val activity: WaypointDetailsActivity) : ErrorListener, PhotoResultListener {

    override fun onError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun handlePhotoResult(result: Pair<*, *>?, errStr: String?) {
        // No fragment transaction once the screen is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        if (result != null) {
            val photoUri = result.first as Uri
            val photoFile = result.second as File
            activity.waypoint?.let { wp -> activity.wpMan.addPhoto(wp.id, photoFile) }
            AppState.sharedUri = photoUri
            activity.showPhotoFragment(photoUri)
            // the photo items of the menu depend on the photo fragment
            activity.invalidateOptionsMenu()
        } else {
            activity.showMapFragment()
            if (errStr != null) {
                Toast.makeText(activity, errStr, Toast.LENGTH_LONG).show()
            }
        }
    }
}
