package unnamed

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import java.util.UUID

/**
 * A map data set to be saved: the map view's box, zoom and scale, its base map and overlays, and
 * the ids of the waypoints, tracks, routes and shapes shown.
 */
class View2(
    val bBox84: BBox84,
    val zoom: Int,
    val scale: Float,
    val baseMapID: UUID,
    val overlayIDs: ArrayList<UUID>?,
    val wpIDs: List<Long>?,
    val trackIDs: List<Long>?,
    val routeIDs: List<Long>?,
    val shapeIDs: List<Long>?
) {

    /** The counts of the items the data set holds, e.g. "2 waypoints, 1 track". */
    fun getDescription(context: Context): String {
        val res = context.resources
        return listOf(
            R.plurals.waypoints to wpIDs,
            R.plurals.tracks to trackIDs,
            R.plurals.routes to routeIDs,
            R.plurals.shapes to shapeIDs
        ).filter { !it.second.isNullOrEmpty() }
            .joinToString(", ") { res.getQuantityString(it.first, it.second!!.size, it.second!!.size) }
    }
}
