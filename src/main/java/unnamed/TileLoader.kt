/*
 * Fetches a bitmap through TileFetcher on the IO dispatcher in one of two modes. The three untyped
 * constructor arguments are cast per mode, so a mismatch throws ClassCastException. In nonzero
 * mode a non-null bitmap is handed to TaggedHolder.finishLoad. In mode 0 the key is held in the
 * pending set during the fetch, the result is cached, and the callback gets true and tileSize.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TileLoader(private val mode: Int, private val bitmapRegionDecoder: TaggedHolder, private val drawable: String, private val tileSize: Int, private val zoomLevel: Int, private val context: Context, private val symbolSize: Int, private val sourceOrView: Any, private val listOrLayer: Any, private val paintOrPoint: Any) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        if (mode != 0) {
            val bitmap = withContext(Dispatchers.IO, TileFetcher(sourceOrView as ImageView, this.zoomLevel, this.bitmapRegionDecoder, this.context, this.drawable, listOrLayer as TiledMapLayer, paintOrPoint as AGeoPoint, this.symbolSize, null)) as Bitmap?
            if (bitmap != null) {
                TaggedHolder.finishLoad(this.bitmapRegionDecoder, bitmap, this.drawable, this.tileSize)
            }
            return
        }
        // Mark the key as in progress while its bitmap is fetched
        synchronized(this.bitmapRegionDecoder.pending as HashSet<*>) {
            (this.bitmapRegionDecoder.pending as HashSet<String>).add(this.drawable)
        }
        try {
        // A null bitmap is still put in the cache, and the callback still fires with true.
        val bitmap = withContext(Dispatchers.IO, TileFetcher(this.context, this.drawable, this.bitmapRegionDecoder, this.zoomLevel, this.symbolSize, sourceOrView as TileSource2, listOrLayer as List<*>, paintOrPoint as StyledPaint, null)) as Bitmap?
        (this.bitmapRegionDecoder.store as ThumbnailCache).put(this.drawable, bitmap)
        (this.bitmapRegionDecoder.callback as (Boolean, Int) -> Unit).invoke(true, this.tileSize)
        } finally {
        // Runs in finally, so a failed or cancelled fetch still removes the key, under the same
        // lock that added it.
        synchronized(this.bitmapRegionDecoder.pending as HashSet<*>) {
            (this.bitmapRegionDecoder.pending as HashSet<String>).remove(this.drawable)
        }
        }
    }
}
