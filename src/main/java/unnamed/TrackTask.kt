package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes a route of a track's points (reversed for the way back) and hands the new route's id,
 * or null, to the callback.
 */
fun TrackTask(ctx: Context, callback: TrackListCallback, trackMan: ExportHolder, trackId: Long, reverse: Boolean): suspend CoroutineScope.() -> Unit = {
    val routeIds = withContext(Dispatchers.IO) {
        trackMan.findRecord(0, trackId)?.let { record ->
            val points = ArrayList<Any?>()
            record.sections.forEach { points.addAll(it.points) }
            if (reverse) points.reverse()
            if (points.isEmpty()) null else RouteDatabase.getInstance(ctx).saveRoutePoints(points, record.track.name, true)
        }
    }
    callback.onDone(routeIds)
}
