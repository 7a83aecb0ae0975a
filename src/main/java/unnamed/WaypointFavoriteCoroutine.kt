package unnamed

import com.miberen.mapapp.WaypointDetailsActivity
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope

/**
 * The database work of [WaypointFavoriteToggle]: kind 0 stores the point's favourite flag, kind 1
 * its auto-stop flag, any other kind deletes the point.
 */
class WaypointFavoriteCoroutine(
    val activity: WaypointDetailsActivity,
    val point: WayPoint,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wpMan = WayPointManager.getInstance(activity.applicationContext)
        when (kind) {
            0 -> wpMan.setPinned(point)
            1 -> wpMan.setAutostop(point)
            else -> wpMan.deleteWayPoint(point.id)
        }
    }
}
