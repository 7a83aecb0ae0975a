package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the square thumbnail (size pixels a side) of a photo file off the main thread and hands it
 * to the callback; a file that fails to decode gives null.
 */
class LoadPhotoThumbnailCoroutine(
    val callback: (Bitmap?) -> Unit,
    val context: Context,
    val file: File,
    val size: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val thumb = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(file.absolutePath)?.let { ThumbnailUtils.extractThumbnail(it, size, size) }
        }
        callback(thumb)
    }
}
