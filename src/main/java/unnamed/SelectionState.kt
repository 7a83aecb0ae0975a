package unnamed

import com.miberen.mapapp.model.WayPoint
import java.util.UUID

/**
 * Selections handed from one screen to the next: picked ids, the route waiting to be stored,
 * the last edited waypoint and the shared favourite sets.
 */
object SelectionState {
    @JvmField var selectedIds: ArrayList<Long>? = null
    @JvmField var deletedRouteIds: ArrayList<Long>? = null
    @JvmField var pendingRoute: RouteAlternative? = null
    @JvmField var pendingActivityType: Int = 0
    @JvmField var selectedWaypointId: Long = -1L
    @JvmField var selectedUuid: UUID? = null
    @JvmField var selectedValue: Any? = null
    @JvmField val items = ArrayList<Any?>()
    @JvmField val favorites = HashSet<WayPoint>()
    @JvmField val nonFavorites = HashSet<WayPoint>()
}
