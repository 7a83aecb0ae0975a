/*
 * Reloads one layer through FetchCoroutine on the IO dispatcher. Back in the caller's context, it
 * replaces that layer in the list adapter and redraws its row. A null result or a missing adapter
 * ends the job without changes.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.ManageLayersListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ManageLayersRefreshJob(
    private val frag: ManageLayersListFragment,
    private val id: Long
) {

    suspend fun run() {
        val updated = withContext(Dispatchers.IO) {
            (FetchCoroutine(frag, id, null, 5) as suspend CoroutineScope.() -> LayerInfo2?)(this)
        } ?: return
        val recyclerView: RecyclerView = frag.recyclerView
        val adapter = recyclerView.adapter as LayersAdapter? ?: return

        run {
            val itemId = updated.id
            val idx = adapter.items.indexOfFirst { it.id == itemId }
            val pos = adapter.positions[itemId] ?: -1
            // The item's index in items and its row in positions must both be known; otherwise the
            // list is left untouched.
            if (idx == -1 || pos == -1) return@run
            adapter.items[idx] = updated
            adapter.notifyItemChanged(pos)
        }
    }

}
