/*
 * Runs MfmSearchTask from a start coordinate on the IO dispatcher and stores a non-empty result in
 * the holder, then updates its loading and refreshed flags.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteSurfaceLoadLambda(private val lonStart: Double, private val latStart: Double, private val holder: MapViewModel3) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO, MfmSearchTask(lonStart, latStart, null, holder) as suspend CoroutineScope.() -> List<*>).also {
            if (it.isNotEmpty()) holder.result.value = it
            holder.loading = true
            holder.refreshed = false
        }
    }
}
