package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import com.miberen.germany.R
import java.io.File
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Thumbnails of waypoint photos for a WaypointSheet. Ids in ids have no usable photo and are not
 * tried again.
 */
class WaypointThumbProvider {
    lateinit var owner: WaypointSheet
    lateinit var appContext: Context
    lateinit var cache: ThumbnailCache
    lateinit var ids: HashSet<Long>
    lateinit var source: WayPointManager
    lateinit var scope: CoroutineScope

    /**
     * Decodes the photo scaled down to about the list icon size and caches it under the id. The
     * sheet's icon shows it only if it is still tagged with this id.
     */
    suspend fun loadThumbnail(id: Long, file: File) {
        val size = appContext.resources.getDimensionPixelSize(R.dimen.wp_list_icon_size)
        val bmp = withContext(Dispatchers.IO) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            var sample = 1
            while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
                sample *= 2
            }
            BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
        }
        if (bmp == null) {
            ids.add(id)
            return
        }
        cache.put(id.toString(), bmp)
        if (owner.ivIcon.tag == id) {
            owner.ivIcon.setImageBitmap(bmp)
            owner.iconLoaded = true
        }
    }
}
