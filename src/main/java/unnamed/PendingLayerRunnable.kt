package unnamed

import com.miberen.mapapp.ManageLayersListFragment

/**
 * Selects the layer that was waiting for the layer list to load.
 */
class PendingLayerRunnable(val fragment: ManageLayersListFragment, val layerId: Long, val kind: Int) : Runnable {
    override fun run() {
        fragment.callbacks.onLayerSelected(layerId)
    }
}
