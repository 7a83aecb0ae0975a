package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.miberen.mapapp.TiledMapLayer
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles every tile between this point and [to], row by row: counts it, reports the progress on
 * the main thread and renders it on the IO dispatcher. Afterwards the result is finished on the IO
 * dispatcher and then on the main thread.
 */
internal suspend fun LongPoint.runTileDownload(
    to: LongPoint,
    counter: Ref.IntRef,
    counterB: Ref.IntRef,
    tileSource: TileSource,
    zoomLevel: Long,
    l: TiledMapLayer,
    zoom: Int,
    cacheDir: File,
    tilePos: Canvas,
    tileZoomLevel: WebMercatorProjection,
    tileSize: Int,
    request: DoublePoint,
    tileCache: ScaleLength,
    requestKey: Context,
    reusableBitmap: Bitmap
) {
    // Both ranges are inclusive, so (2,3) to (4,5) gives 3×3 = 9 tiles. If to lies before this
    // point on either axis no tile is drawn, but saving and finishing still run.
    for (yy in y..to.y) {
        for (xx in x..to.x) {
            // The counter is not reset here. Progress continues from its incoming value plus one.
            counter.element++

            withContext(Dispatchers.Main) {
                tileSource.onProgress(counter.element, zoomLevel)
            }

            withContext(Dispatchers.IO) {
                tileSource.drawTile(l, xx, yy, zoom, cacheDir, counterB, tilePos, tileZoomLevel, tileSize, request, tileCache)
            }
        }
    }

    // Saving starts only after every tile is drawn. onFinished runs on Main only after saving
    // returns.
    withContext(Dispatchers.IO) {
        tileSource.saveBitmap(requestKey, reusableBitmap)
    }

    withContext(Dispatchers.Main) {
        tileSource.onFinished(requestKey)
    }
}
