package unnamed

import android.app.Application
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds up the files of each listed layer's tile cache into its size states (bytes, bytes in whole
 * blocks of blockSize, file count), then the totals of the list.
 */
suspend fun collectCacheSizes(items: List<LayerInfoAndCacheDataSize>, model: CacheListViewModel, blockSize: Long) {
    val ctx = model.getApplication<Application>().applicationContext
    val provider = MapLayerDbHelper.getAppComponent(ctx)
    withContext(Dispatchers.IO) {
        for (item in items) {
            val path = provider.getCachePath(ctx, LayerIdCreator.fromLayerInfo(item.layerInfo), null) ?: continue
            val dir = File(AppSettings.getCacheRoot(ctx), path)
            if (dir.exists()) {
                DialogUtils.forEachFile(dir, FileSizeVisitor(item, blockSize))
            }
        }
    }
    model.loadTotals()
}
