package unnamed

import com.miberen.mapapp.WaypointDetailsActivity
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the favourite change for one waypoint. For kind 0 it then keeps the shared favourite sets
 * in step.
 */
class WaypointFavoriteToggle(
    val activity: WaypointDetailsActivity,
    val point: WayPoint,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(point: WayPoint, activity: WaypointDetailsActivity) : this(activity, point, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        // The IO work finishes before the code below runs, so point.isPinned is read only after it
        // has been changed.
        withContext(Dispatchers.IO, WaypointFavoriteCoroutine(activity, point, kind))
        // Only kind 0 updates the shared sets. Other kinds leave them unchanged.
        if (kind == 0) {
            // keep the shared sets in line with the point's current state
            val nonFavorites = SelectionState.nonFavorites
            val favorites = SelectionState.favorites
            // Afterwards the point is in the set that matches its flag and has been removed from
            // the other one.
            if (point.isPinned) {
                favorites.add(point)
                nonFavorites.remove(point)
            } else {
                nonFavorites.add(point)
                favorites.remove(point)
            }
        }
    }
}
