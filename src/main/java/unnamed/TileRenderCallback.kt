package unnamed

import android.graphics.Canvas
import java.io.File

/**
 * Told how the download of one tile of a high density print ended: a stored tile is drawn onto
 * [canvas] at its place ([TileSource.renderTile]); a failed one leaves its place empty.
 */
class TileRenderCallback(
    private val cacheDir: File,
    private val canvas: Canvas,
    private val renderer: TileSource,
    private val options: WebMercatorProjection,
    private val sampleSize: Int,
    private val tileCache: DoublePoint,
    private val listener: ScaleLength
) : TileDownloadCallbacks {

    override fun onTileDownloaded(tileRequest: TileRequest, byteCount: Int) {
        val file = tileRequest.getCacheFile(cacheDir)
        if (file.exists()) {
            TileSource.renderTile(canvas, renderer, options, sampleSize, tileCache, listener, tileRequest, file)
        }
    }

    override fun onTileFailed(tileRequest: TileRequest) {
    }
}
