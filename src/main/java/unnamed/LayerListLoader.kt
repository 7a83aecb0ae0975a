/*
 * Loads layer records on the IO dispatcher, then installs a LayersAdapter for them on the
 * fragment's recycler view and shows the empty view only when the list is empty.
 */
package unnamed

import android.content.Context
import android.view.View
import com.miberen.mapapp.ManageLayersListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LayerListLoader(
    private val fragment: ManageLayersListFragment,
    private val context: Context,
    private val layerId: String?,
    private val layerIds: Array<String>?,
    private val groupId: Long
) {

    suspend fun load() {
        val backgroundRunner = BackgroundJob(fragment, layerId, layerIds, null, 21)
        // withContext suspends until the background job returns, and the view updates below run
        // back on the caller's dispatcher, so load should be called from the main thread.
        val dbItems = withContext(Dispatchers.IO) {
            (backgroundRunner as suspend CoroutineScope.() -> ArrayList<LayerInfo2>)(this)
        }

        /* Create the adapter and attach it to the recycler view. */
        val pf = UiActionCallback(fragment, groupId, 0)
        fragment.recyclerView.adapter = LayersAdapter(fragment, context, dbItems, pf)
        fragment.emptyView.visibility = if (dbItems.isEmpty()) View.VISIBLE else View.GONE
    }
}
