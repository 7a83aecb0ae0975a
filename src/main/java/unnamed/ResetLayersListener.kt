package unnamed

import android.content.DialogInterface
import com.miberen.mapapp.ManageLayersListFragmentActivity

/**
 * Reset of the layer store: all layers are dropped and the built-in ones written again.
 */
class ResetLayersListener(private val activity: ManageLayersListFragmentActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val layerStore = LayerDatabase.getInstance(activity)
        layerStore.database.delete("layers", null, null)
        layerStore.layerCache.clear()
        ServiceLocator.getAppSpecifics(activity).populateLayers(activity, layerStore.database, false)
        activity.listFragment.loadLayers()
    }
}
