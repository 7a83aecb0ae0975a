/*
 * Keeps the Compose state for a list of map layers with on-disk tile caches: their sizes, their
 * selection and the totals. refreshCaches, called from init, loads the layers, posts a count
 * message and starts a job that collects each layer's cache size. loadTotals folds the list into
 * sizeState, and updateSummary derives the bottom-bar summary from sizeState plus the selection.
 * Deletion removes directories on IO, then zeroes the affected items and recomputes the totals.
 */
package unnamed

import android.app.Application
import android.os.StatFs
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class CacheListViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val repository: LayerProvider

    val message: MutableState<String?> = mutableStateOf(null)

    /**
     * The cache total of all listed layers (from sizeState) and of the selected ones, for the
     * bottom bar.
     */
    val summary: MutableState<CacheSummary> = mutableStateOf(CacheSummary(CacheSum(0L, 0L), CacheSum(0L, 0L)))

    /**
     * With neverEqualPolicy, readers are notified on every assignment, even when the same list
     * instance is set again.
     */
    val cacheItems: MutableState<List<LayerInfoAndCacheDataSize>> =
        mutableStateOf(emptyList(), neverEqualPolicy())
    val sizeState: MutableState<Pair<*, *>?> = mutableStateOf(null)
    val errorState: MutableState<String?> = mutableStateOf(null)

    private var loadJob: Job? = null

    init {
        val helper = application.applicationContext.mapLayerDbHelper
        repository = MapLayerDbHelper.getAppComponent(application.applicationContext)

        loadJob?.cancel()
        loadJob = null
        refreshCaches()
    }

    suspend fun loadTotals() {
        val cacheList = cacheItems.value
        // The list is snapshotted before switching to Dispatchers.Default, so a later reassignment
        // of cacheItems does not change this run.
        val result = withContext(Dispatchers.Default) {
            (ResultsCollector(cacheList, null, 2) as suspend CoroutineScope.() -> Pair<*, *>)()
        }
        sizeState.value = result
        updateSummary()
    }

    /**
     * currentSum is sizeState's (bytes, files); selectedSum adds up the selected layers.
     */
    private fun updateSummary() {
        val totals = sizeState.value
        val selected = cacheItems.value.filter { it.selected.value }
        // A missing or non-Long sizeState entry counts as 0. Example: two selected layers with
        // sizeBytes 100 and 200 and totalBytes 150 and 250 give a selected CacheSum(300, 400).
        summary.value = CacheSummary(
            CacheSum((totals?.first as? Long) ?: 0L, (totals?.second as? Long) ?: 0L),
            CacheSum(selected.sumOf { it.sizeBytes.longValue }, selected.sumOf { it.totalBytes.longValue })
        )
    }

    fun toggleSelection(info: LayerInfoAndCacheDataSize) {
        // The summary is recomputed at once, so the selected sum follows each toggle without
        // reloading the totals.
        info.selected.value = !info.selected.value
        updateSummary()
    }

    /**
     * Deletes the tile cache of one layer: the directory collectCacheSizes walks for it.
     */
    fun deleteLayerTiles(info: LayerInfoAndCacheDataSize) {
        deleteTiles(listOf(info))
    }

    /**
     * Deletes the tile caches of the selected layers.
     */
    fun deleteByLength() {
        deleteTiles(cacheItems.value.filter { it.selected.value })
    }

    private fun deleteTiles(items: List<LayerInfoAndCacheDataSize>) {
        val ctx = getApplication<Application>().applicationContext
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                for (item in items) {
                    // Layers with no cache path are skipped. Each directory is resolved under the
                    // cache root and deleted only if it exists.
                    val path = repository.getCachePath(ctx, LayerIdCreator.fromLayerInfo(item.layerInfo), null) ?: continue
                    val dir = File(AppSettings.getCacheRoot(ctx), path)
                    if (dir.exists()) {
                        DialogUtils.deleteRecursive(dir)
                    }
                }
            }
            // This runs back on Main after all deletions. Zeroing and deselecting the items first
            // means that loadTotals and updateSummary no longer count them.
            for (item in items) {
                item.sizeBytes.longValue = 0L
                item.cacheBytes.longValue = 0L
                item.totalBytes.longValue = 0L
                item.selected.value = false
            }
            loadTotals()
        }
    }

    fun refreshCaches() {
        val context = getApplication<Application>()
        errorState.value = null

        // Only rows with cache_intern equal to 0 are listed, lowest _id first. The cast throws
        // ClassCastException if the repository is not a LayerDatabase.
        val list = (repository as LayerDatabase).queryLayers(
            "cache_intern=?",
            arrayOf("0"),
            "_id ASC"
        ).map { info ->
            LayerInfoAndCacheDataSize(info)
        }

        cacheItems.value = list
        val cnt = cacheItems.value.size
        message.value =
            context.resources.getQuantityString(R.plurals.processes_running, cnt, cnt)

        // StatFs throws IllegalArgumentException for an unusable path, and in that case 8192 is
        // used as the block size.
        val blockSize = try {
            StatFs(
                AppSettings.getTileCacheRoot(context.applicationContext).absolutePath
            ).blockSizeLong.toInt().toLong()
        } catch (iae: IllegalArgumentException) {
            // fall back to a default block size
            8192L
        }

        // collect the cache sizes of the listed layers
        val itemsToProcess = cacheItems.value
        // Cancelling the previous job leaves only the latest refresh collecting sizes.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            collectCacheSizes(itemsToProcess, this@CacheListViewModel, blockSize)
        }
    }

}
