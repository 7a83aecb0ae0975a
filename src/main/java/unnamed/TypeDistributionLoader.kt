package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DistributionFragment.loadTypeDistribution(items: List<TypeCounter>) {
    // The distribution is computed off the main thread.
    val result = withContext(Dispatchers.Default) {
        calculateTypeDistribution(items)
    }
    // The fragment may detach during the computation, so a null context skips the view update.
    val context = this.context ?: return

    typeDistView.setData(result.first, highwayColors)
    recyclerView.adapter = DistributionAdapter(context, result.second, highwayColors)
}
