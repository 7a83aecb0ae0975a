/*
 * Helpers for tile work. collectTiles forwards one flow of an array into a shared channel, tagging
 * each value with the flow's index. renderTileImage draws a square tile image for a layer at a
 * point. decodeAndPass decodes a file on the IO dispatcher and hands the bitmap to a callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * stateCount must start at the number of flows being collected; with 3 flows, the third to end
 * brings it to 0. Because the decrement is in finally, it also runs on failure or cancellation.
 */
suspend fun Array<Flow<Any?>>.collectTiles(index: Int, stateCount: AtomicInteger, collector: SendChannel<IndexedValue<Any?>>) {
    try {
        this[index].collect { value -> collector.send(IndexedValue(index, value)) }
    } finally {
        // the last finished flow closes the collector
        if (stateCount.decrementAndGet() == 0) {
            collector.close(null)
        }
    }
}

fun renderTileImage(context: Context, size: Int, layer: TiledMapLayer, pos: AGeoPoint, zoom: Int) =
    TileImageRenderer(context, size, size, TileSource2.Circular).renderTile(layer, pos, zoom)

suspend fun decodeAndPass(context: Context, file: File, size: Int, block: (bitmap: Bitmap?) -> Unit) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        FileBitmapLoader(size, null, context, file).invoke()
    }
    // The block runs in the caller's context and receives null when decoding fails.
    block(bitmap)
}
