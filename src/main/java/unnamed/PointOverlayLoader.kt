package unnamed

import android.content.Context
import com.miberen.mapapp.model.WayPoint

/**
 * Waypoints that ActionCoroutine2 kind 7 loads off the main thread and shows in a new waypoint
 * overlay on the map of [mapHost].
 */
interface PointOverlayLoader {
    val mapHost: BaseMapActivity
    val context: Context

    fun loadPoints(): List<WayPoint>?
}
