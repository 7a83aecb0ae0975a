package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteSurfaceLoadLambda(private val lonStart: Double, private val latStart: Double, private val holder: MapViewModel3) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            MfmSearchTask(lonStart, latStart, null, holder).invoke()
        }.also {
            // An empty result keeps the previous value; the flags are set either way.
            if (it.isNotEmpty()) holder.result.value = it
            holder.loading = true
            holder.refreshed = false
        }
    }
}
