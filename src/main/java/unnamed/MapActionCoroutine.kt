package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.hdprinting.HDPrintJobConfig
import com.miberen.hdprinting.HDPrintPreviewActivity
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.BBox84
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies launched from several places; mode picks the job. Mode 1 sends the HD print
 * job of the configure screen to the print server. Mode 3 prepares the geoid
 * grid: the asset is copied into the cache file, opened read-only for the grid holder, and the
 * callback gets a GridHeader that is valid only when all of that worked.
 */
class MapActionCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    /** Mode 1: the print job of the configure screen, for the preview's layer and box. */
    constructor(
        previewState: PreviewStateHolder,
        activity: HDPrintConfigureActivity,
        layer: TiledMapLayer,
        bbox: BBox84,
        mapView: ScreenTileMapView2,
        completion: Continuation<*>?
    ) : this(previewState, activity, layer, bbox, mapView, completion, 1)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            1 -> {
                val activity = second as HDPrintConfigureActivity
                val settings = activity.viewModel.state.value
                val config = HDPrintJobConfig((third as AtlasLayer).atlId ?: "", BBox84(fourth as BBox84))
                config.paperSize = settings.paperSize
                config.dpi = settings.resolution
                config.orientation = settings.orientation
                config.drawGridBorder = settings.border
                config.drawMapGrid = settings.grid
                // The print server renders the job from the layer's atl id; its address is hidden,
                // so without it the answer is "not available".
                try {
                    val previewUrl = withContext(Dispatchers.IO) {
                        Analytics.postRequest(activity, Analytics.getServiceUrl(activity, "hd_print"), config.toJson().toString(), "application/json")
                    }
                    activity.startActivity(Intent(activity, HDPrintPreviewActivity::class.java).putExtra("previewUrl", previewUrl))
                } catch (e: IOException) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                }
            }
            3 -> {
                val grid = first as DelegateHolder
                val file = second as File
                val callback = third as (Any?) -> Any?
                val ctx = fourth as Context
                val header = try {
                    withContext(Dispatchers.IO) {
                        ctx.assets.open(fifth as String).use { input ->
                            file.outputStream().use { input.copyTo(it) }
                        }
                    }
                    grid.state = RandomAccessFile(file, "r")
                    GridHeader(true)
                } catch (e: Exception) {
                    // A partly written file would be taken as the grid on the next start.
                    file.delete()
                    GridHeader(false)
                }
                grid.target = header
                callback(header)
            }
        }
    }
}
