package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.ILayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * ViewModel for the map compare screen.
 */
class MapCompareViewModel(application: Application) : AndroidViewModel(application), ListDataLoader {

    companion object {
        private const val SCROLL_POS_PREF = "scroll_index"
        private const val SCROLL_OFFSET_PREF = "scroll_offset"
    }

    var mapView: ScreenTileMapView2? = null
    var tileMapLayer: TiledMapLayer? = null

    val mapSelection = mutableStateOf(emptyList<LayerItem>())
    val comparisonMode = mutableStateOf(SortOrder.Natural)

    @JvmField val prefs: SharedPreferences = application.getSharedPreferences("select_map_to_compare", Context.MODE_PRIVATE)

    val repository: LayerProvider

    @JvmField
    val listState: LazyListState

    init {
        val appContext = application.applicationContext
        ActivityUtils.getViewModelProvider(appContext)

        repository = AppViewModelProvider.getLayerProvider(appContext)

        // Restores the saved scroll index and offset; both default to 0, so the list starts at the
        // top when nothing was stored.
        listState = LazyListState(
            prefs.getInt(SCROLL_POS_PREF, 0),
            prefs.getInt(SCROLL_OFFSET_PREF, 0),
        )

        // Registered with addCloseable so it is closed when this ViewModel is cleared.
        addCloseable(ScrollPositionSaver(this, 0))
    }

    /**
     * The layers to compare the map with, by category; within a category in [comparisonMode]
     * order.
     */
    val fullList = MutableStateFlow<Map<String, List<LayerRecord>>>(emptyMap())

    /**
     * The base layers that are not hidden, by id or, in Alpha order, by label (read on IO by
     * ActionCoroutine2 kind 21).
     */
    override fun loadItems(): List<*> {
        val layers = LayerProvider.getLayerManager(getApplication()).queryLayers("overlay=? AND hidden=?", arrayOf("0", "0"), "_id ASC")
        return if (comparisonMode.value == SortOrder.Alpha) layers.sortedBy { it.label?.lowercase() ?: "" } else layers
    }

    @Suppress("UNCHECKED_CAST")
    override fun showItems(items: List<*>) {
        fullList.value = (items as List<LayerInfo2>).groupBy({ it.category ?: "" }) {
            LayerRecord(ILayerManager.LayerId.fromLayerInfo(it), it.label ?: "", it.description)
        }
    }

    /** Reads the layers and shows them. */
    suspend fun loadLayers() {
        ActionCoroutine2(this, 21).run()
    }

    /**
     * Shows the layer with [id] over the map as the layer it is compared with, half transparent as
     * the compare mode starts.
     */
    suspend fun setSelection(id: ILayerManager.LayerId) {
        val ctx = getApplication<Application>().applicationContext
        val layer = withContext(Dispatchers.IO) { LayerProvider.getTiledMapLayer(repository, ctx, id) } ?: return
        layer.opacity = 50f
        mapView?.tiledOverlay = layer
        mapView?.postInvalidate()
    }
}
