package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Computes the type distribution in the background and shows it in the host's views.
 */
class TypeDistributionUpdater(private val host: SurfaceColorViewModel, private val surfaceColors: List<*>) {

    suspend fun updateContent() {
        // The distribution is computed on the Default dispatcher. The views are set after resuming
        // in the caller's context.
        val result = withContext(Dispatchers.Default) {
            DistributionFetcher(surfaceColors, null, 22).invoke(this) as Pair<List<LabeledCount>, List<*>>
        }
        // Without a context the result is discarded and the views stay untouched.
        host.context?.also { ctx ->
            host.typeDistributionView.setData(result.first, host.surfaceColors)

            host.recyclerView.adapter = TypeAndDistanceAdapter(ctx, result.second, host.surfaceColors)
        }
    }
}
