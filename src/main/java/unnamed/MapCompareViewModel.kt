package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TiledMapLayer

/**
 * ViewModel for the map compare screen.
 */
class MapCompareViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val SCROLL_POS_PREF = "scroll_index"
        private const val SCROLL_OFFSET_PREF = "scroll_offset"
    }

    var mapView: ScreenTileMapView2? = null
    var tileMapLayer: TiledMapLayer? = null

    val mapSelection = mutableStateOf(emptyList<LayerItem>())
    val comparisonMode = mutableStateOf(SortOrder.Natural)

    val prefs: SharedPreferences = application.getSharedPreferences("select_map_to_compare", Context.MODE_PRIVATE)

    val repository: LayerProvider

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
}
