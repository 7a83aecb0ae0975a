package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.miberen.mapapp.TiledMapLayer
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the high density print of CreateHDBitmapOnDeviceActivity (DispatchingClickListener kind
 * 8): every tile from [from] to [to] goes onto [canvas], the progress goes to [tileSource], and the
 * finished [bitmap] is saved ([runTileDownload]).
 */
class CreateHDBitmapDeviceCoroutine(
    private val from: LongPoint,
    private val to: LongPoint,
    private val counter: Ref.IntRef,
    private val failedCounter: Ref.IntRef,
    private val tileSource: TileSource,
    private val tileCount: Long,
    private val layer: TiledMapLayer,
    private val zoom: Int,
    private val cacheDir: File,
    private val canvas: Canvas,
    private val projection: WebMercatorProjection,
    private val tileSize: Int,
    private val center: DoublePoint,
    private val extents: ScaleLength,
    private val context: Context,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        from.runTileDownload(
            to, counter, failedCounter, tileSource, tileCount, layer, zoom, cacheDir, canvas, projection, tileSize,
            center, extents, context, bitmap
        )
    }
}
