package unnamed

import com.miberen.mapapp.ManageLayersListFragment

/**
 * Scrolls the layer list to the layer that was waiting for the list to load.
 */
class PendingLayerRunnable(val fragment: ManageLayersListFragment, val layerId: Long, val kind: Int) : Runnable {
    override fun run() {
        val adapter = fragment.recyclerView.adapter as? LayersAdapter ?: return
        val position = adapter.itemPositions[layerId] ?: return
        fragment.recyclerView.scrollToPosition(position)
    }
}
