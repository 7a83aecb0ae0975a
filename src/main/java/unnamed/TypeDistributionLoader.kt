/*
 * Computes the type distribution on Dispatchers.Default, then, only if the view model still has a
 * context, fills the distribution view and list adapter.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HighwayColorViewModel.loadTypeDistribution(items: List<*>) {
    val result = withContext(Dispatchers.Default) {
        DistributionFetcher(items, null, 18).invoke(this) as Pair<List<LabeledCount>, List<*>>
    }
    val context = this.context ?: return

    typeDistributionView.setData(result.first, highwayColors)
    recyclerView.adapter = TypeAndDistanceAdapter(context, result.second, highwayColors)
}
