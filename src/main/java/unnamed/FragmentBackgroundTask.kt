package unnamed

import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope

/**
 * Background step of [ActionCoroutine] kind 0 (kind 7 here): stores the waypoints selected in
 * the waypoint list, in selection order, as a new route. True when the route was stored; the
 * coroutine then opens the route list.
 */
fun FragmentBackgroundTask(fragment: WayPointListFragment, kind: Int): suspend CoroutineScope.() -> Boolean = {
    val points = ArrayList<Any?>()
    fragment.selectedItems.forEach {
        val point = it as WayPoint
        points.add(LocationFix(point.latitude(), point.longitude()))
    }
    val ctx = fragment.requireContext().applicationContext
    points.isNotEmpty() && RouteDatabase.getInstance(ctx).saveRoutePoints(points, ctx.getString(R.string.route), false) != null
}
