package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import java.io.File

/**
 * The thumbnail of a cached map: the stored tile at the centre of its area at the given zoom, read
 * from the public or the app-internal cache root. null while that tile is not stored.
 */
class CachedMapThumbnailTask(
    private val bitmapCache: BitmapCache,
    private val ctx: Context,
    private val info: CachedMapInfo,
    private val zoom: Int,
    private val imgFileExt: String
) {
    fun run(): RenderResult? {
        val box = info.bbox ?: return null
        val px = WebMercatorProjection().latLonToPixel((box.east + box.west) / 2, (box.north + box.south) / 2, zoom, info.tileSize, DoublePoint())
        val name = info.rootDirPath + zoom + "/" + (px.x / info.tileSize).toLong() + "/" + (px.y / info.tileSize).toLong() + imgFileExt
        val file = listOf(bitmapCache.cacheDirPublic, bitmapCache.cacheDirAppInternal).map { File(it, name) }.firstOrNull { it.exists() }
        val bmp = file?.let { BitmapFactory.decodeFile(it.absolutePath) } ?: return null
        return RenderResult(bmp, true)
    }
}
