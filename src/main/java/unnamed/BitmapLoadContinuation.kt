package unnamed

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the bitmap for [key] in the background, stores it in the cache and hands it to [callback].
 */
suspend fun BitmapLoadContinuation(cache: BitmapCache, key: Long, callback: SwitchLambda, context: Context, size: Int) {
    // Loads on IO. A null bitmap leaves the cache and the pending key unchanged and skips the
    // callback.
    val bitmap: Bitmap? = withContext(Dispatchers.IO) { BitmapLoader2(cache, key, context, size) }
    bitmap?.let {
        cache.bitmaps[key] = it
        cache.pending.remove(key)
        callback.invoke(key, it)
    }
}
