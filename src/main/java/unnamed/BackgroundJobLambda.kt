package unnamed

import android.content.Context
import com.miberen.mapapp.model.AGeoPoint
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies launched from several places; label picks the job. Label 8 builds the
 * elevation profile of a list of points off the main thread and hands it to the listener. Label 3
 * calculates the route of a route view model; label 24 tells a route service's listener whether
 * the service can be used; label 13 ends the cached maps list's task (a cache task finished) and
 * reloads the list.
 */
class BackgroundJobLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val label: Int
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (label) {
            8 -> {
                val data = first as ElevationData
                withContext(Dispatchers.Default) { data.add(third as List<AGeoPoint>) }
                (second as ElevationProfileListener).onData(data)
            }
            3 -> {
                val model = first as RouteProviderViewModel
                // The route is calculated off the main thread; its result replaces the routes shown.
                model.routes.value = withContext(Dispatchers.Default, BackgroundJob(model, third as Context, second as PendingTileRequest, null, 3) as suspend CoroutineScope.() -> Any?)
            }
            24 -> {
                // The mediator calculates routes on its server, so it is offered only while a
                // network is available.
                val available = NetworkUtils.isNetworkAvailable(first as Context)
                withContext(Dispatchers.Main) { (third as (Any?) -> Any?)(available) }
            }
            13 -> {
                val model = first as CacheMapsViewModel
                // The finished task's card goes; the list shows the map it cached.
                model.selectedTask.value = null
                model.taskProgress.value = null
                model.loadBulkdownloads(second as Context, null)
            }
        }
    }
}
