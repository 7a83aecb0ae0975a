package unnamed

import android.content.SharedPreferences
import com.miberen.mapapp.manager.ILayerManager
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTiledMapLayerCoroutine(
    private val mapActivity: BaseMapActivity,
    private val zoom: Int,
    private val file: File?,
    private val y: Int,
    private val x: Int,
    private val ts: SharedPreferences,
    private val issues: ErrorCollector,
    private val layerId: Long
) {
    suspend fun run() {
        val layer = withContext(Dispatchers.IO) {
            // Loading runs on the IO dispatcher; the layer and the errors are handled after
            // switching back. An unknown id falls back to the first visible base layer.
            LayerDatabase.getInstance(mapActivity).getLayerOrFallback(mapActivity.applicationContext, ILayerManager.LayerId(layerId, null), issues)
        }
        layer?.run {
            mapActivity.updateAttribution(this)
            // Clamps to the layer's range, e.g. min 3, max 18 and zoom 20 gives 18.
            val mapZoom = max(minZoomLevel, min(maxZoomLevel, zoom))
            // x and y are in millionths of a degree, e.g. 52500000 / 1E6 = 52.5.
            mapActivity.getMapView().initialize(mapActivity, file, this, mapActivity, y / 1E6, x / 1E6, mapZoom);
        }

        // The start intent's request is shown on the initialized map.
        mapActivity.startIntent?.let { mapActivity.startIntent = null; mapActivity.handleIntent(it) }
        // Errors are shown even when no layer was loaded.
        mapActivity.showDialogFor(issues)
    }
}
