package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.model.AGeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Thumbnail of a cached area: the stored tile of [layer] at [center] and [zoom], scaled to [size]
 * pixels, handed to [onCreated] on the main thread (null when that tile is not stored).
 */
suspend fun BitmapCache.createMapThumbnail(
    id: Long, onCreated: (Long, Bitmap?) -> Unit, context: Context, size: Int,
    layer: TiledMapLayer, center: AGeoPoint, zoom: Int
) {
    val bmp = withContext(Dispatchers.IO) {
        val px = WebMercatorProjection().latLonToPixel(center.longitude, center.latitude, zoom, layer.tileSize, DoublePoint())
        val name = (layer.localCacheName ?: "") + zoom + "/" + (px.x / layer.tileSize).toLong() + "/" +
                (px.y / layer.tileSize).toLong() + (layer.imgFileExt ?: "")
        val file = listOf(cacheDirPublic, cacheDirAppInternal).map { File(it, name) }.firstOrNull { it.exists() }
        file?.let { BitmapFactory.decodeFile(it.absolutePath) }?.let { Bitmap.createScaledBitmap(it, size, size, true) }
    }
    activeMapIds.remove(id)
    withContext(Dispatchers.Main) { onCreated(id, bmp) }
}

/**
 * Thumbnail of a map cached along a track or route: the stored centre tile of its area at its
 * first zoom level, scaled to [size] pixels, handed to [onCreated] on the main thread.
 */
suspend fun BitmapCache.createTrackThumbnail(
    info: CachedMapInfo, onCreated: (Long, Bitmap?) -> Unit, context: Context, size: Int, type: String
) {
    val bmp = withContext(Dispatchers.IO) {
        val layer = LayerProvider.getTiledMapLayer(null, context, LayerIdCreator.create(info.layerLongId, info.layerUuid))
        CachedMapThumbnailTask(this@createTrackThumbnail, context, info, info.zoomStart, layer?.imgFileExt ?: "").run()
            ?.bmp?.let { Bitmap.createScaledBitmap(it, size, size, true) }
    }
    activeMapIds.remove(info.id)
    withContext(Dispatchers.Main) { onCreated(info.id, bmp) }
}
