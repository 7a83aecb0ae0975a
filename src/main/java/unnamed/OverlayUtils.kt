package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Puts stored items on the map screen's overlays.
 */
object OverlayUtils {

    /**
     * Loads the shapes of [items] (rows of the shape store) off the main thread and adds their
     * features to [layer]; [onShown] runs on the main thread once all of them stand on the layer.
     * The load ends with the activity's lifecycle, and [onShown] then does not run.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun showItems(layer: MapLayer, activity: BaseMapActivity, items: List<DbItemRef>, onShown: () -> Unit) {
        val context = activity.applicationContext
        activity.lifecycleScope.launch {
            // MapBackgroundJob kind 4 loads each shape by id and adds its features to the layer.
            withContext(Dispatchers.IO, MapBackgroundJob(items, ShapeDatabase.getInstance(context), context, layer, null, 4) as suspend CoroutineScope.() -> Any?)
            onShown()
        }
    }
}
