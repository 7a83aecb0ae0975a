package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/**
 * Thumbnails in memory by key, up to an eighth of the app's memory class; sizes count in KB.
 */
class ThumbnailCache(context: Context) : LruCache<String, Bitmap>(
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 / 8
) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
}
