package unnamed

import android.os.Bundle
import com.miberen.mapapp.model.WayPoint
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

/**
 * Background step of the waypoint restore ([LocalMapImportTask], kind 4 here): loads the waypoints
 * whose ids [WayPointOverlay.saveState] stored under the prefix, and gives the owner back its
 * hidden ids.
 */
class BackgroundWorkTask(
    private val bundle: Bundle,
    private val prefix: String,
    private val manager: WayPointManager,
    private val layerRef: WeakReference<WayPointOverlay>,
    private val owner: WayPointOverlay,
    kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        bundle.getLongArray(MapOverlay.prefixKey(prefix, "hidden"))?.let { owner.hiddenIds.addAll(it.toList()) }
        return manager.getWayPointsByIds(bundle.getLongArray(prefix)) ?: ArrayList<WayPoint>()
    }
}
