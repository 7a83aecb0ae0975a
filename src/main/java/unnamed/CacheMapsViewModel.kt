package unnamed

import android.app.Activity
import com.miberen.mapapp.Logger
import android.app.Application
import android.graphics.Bitmap
import android.content.Context
import android.os.Build
import android.os.RemoteException
import android.os.Vibrator
import java.io.File
import android.os.VibratorManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import com.miberen.mapapp.lrt.DeleteBulkdownloadDataTask
import com.miberen.mapapp.lrt.LongRunningTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Observable lists, maps and flags are read by the Compose UI; writes to them trigger
 * recomposition.
 */
class CacheMapsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until a load succeeds, and goes back to null when a load fails.
     */
    val bulkdownloads: MutableState<List<DisplayedCachedMapInfo>?> =
        mutableStateOf(null)
    val lastError: MutableState<Exception?> = mutableStateOf(null)

    // Cached map list
    @JvmField
    val cachedMaps =
        mutableStateListOf<DisplayedCachedMapInfo>()

    /**
     * Built from the application context so it does not hold on to an Activity.
     */
    val repository = BitmapCache(AppSettings.getTileCacheRoot(application), File(application.filesDir, "tilecache"))

    /**
     * Thumbnails keyed by cached map id.
     */
    val downloadProgress = mutableStateMapOf<Long, Bitmap>()
    /** Cached maps whose thumbnail could not be made; none is asked for again. */
    val failedThumbnailIds = mutableSetOf<Long>()
    /** Set to leave out the thumbnails: every row shows the map icon. */
    var skipThumbnails = false
    /**
     * A plain set, so changes here do not trigger recomposition by themselves.
     */
    val expandedIds = mutableSetOf<Long>()


    @JvmField val selectedDownloadId: MutableState<Long?> = mutableStateOf(null)
    val showDeleteConfirm: MutableState<Boolean> = mutableStateOf(false)
    /** The second delete question, asked when the map's tiles are shared with other cached maps. */
    val showDeleteIntersectionDialog: MutableState<Boolean> = mutableStateOf(false)
    /** Whether the delete dialog offers the checkbox for the downloaded tiles. */
    val showDeleteCachedDataCheckbox: MutableState<Boolean> = mutableStateOf(true)
    /** Whether the top bar shows its actions. */
    val showActions: MutableState<Boolean> = mutableStateOf(true)
    /** Whether deleting a cached map also deletes its downloaded tiles (the delete dialog's checkbox). */
    val deleteCachedData: MutableState<Boolean> = mutableStateOf(true)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val showProgress: MutableState<Boolean> = mutableStateOf(false)
    val showDialog: MutableState<Boolean> = mutableStateOf(false)
    val deleteInProgress: MutableState<Boolean> = mutableStateOf(false)
    val selectedTask: MutableState<LongRunningTask?> = mutableStateOf(null)
    /** The progress of the running task (TileLoadCoroutine kind 0 reports it); null when none. */
    val taskProgress: MutableState<ProgressValue?> = mutableStateOf(null)

    val pendingDownload: MutableState<DisplayedCachedMapInfo?> =
        mutableStateOf(null)

    val thumbSize: Int

    val shapeImportState: BulkManager
    val layerProvider: LayerProvider

    val vibrator: Vibrator

    init {
        val appContext = application.applicationContext
        // Resolved once, in pixels, from a dimension resource.
        thumbSize = appContext.resources
            .getDimensionPixelSize(R.dimen.thumbs_size_cache_maps)
        shapeImportState = BulkManager.getInstance(appContext)
        AppComponents.get(appContext)
        layerProvider = LayerDatabase.getInstance(appContext)
        // VibratorManager exists only from API 31, so older devices take the vibrator service
        // directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                appContext.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            // below API 31 the vibrator is taken from the deprecated vibrator service
            appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Resets both the selected download and the delete confirmation, so the dialog cannot act on a
     * stale id.
     */
    fun clearSelection() {
        selectedDownloadId.value = null
        showDeleteConfirm.value = false
    }

    suspend fun loadBulkdownloads(context: Context, id: Long?) {

        // The database is read on the IO dispatcher. An exception is stored in lastError instead
        // of being thrown, and the result becomes null. The map with the given id (the one the
        // running task works on) and maps whose layer is unknown are left out.
        val data = withContext(Dispatchers.IO) {
            try {
                val data = shapeImportState.findAll(context).filter { it.id != id }.mapNotNull { info ->
                    (layerProvider as LayerDatabase).findLayer(LayerIdCreator.create(info.layerLongId, info.layerUuid))
                        ?.let { DisplayedCachedMapInfo(info, it, if (it.overlay) context.getString(R.string.overlay) else null) }
                }
                lastError.value = null
                data
            } catch (e: Exception) {
                lastError.value = e
                null
            }
        }

        // Published on the main dispatcher.
        withContext(Dispatchers.Main) {
            bulkdownloads.value = data
            cachedMaps.clear()
            data?.let { cachedMaps.addAll(it) }
        }
    }

    fun deleteBulkdownload(context: Activity, rd: TaskObserver?) {
        // Does nothing unless a download is selected and that id is still present in cachedMaps.
        selectedDownloadId.value?.let { downloadId ->
            val downloadInfo = cachedMaps.firstOrNull { it.cachedMapInfo.id == downloadId } ?: return
            clearSelection()
            deleteInProgress.value = false
            // The row is deleted whether or not rd is given or connected, and leaves the list at once.
            cachedMaps.remove(downloadInfo)
            viewModelScope.launch {
                shapeImportState.delete(downloadId)
            }
            // Cached data is removed only when the dialog's box is ticked and the service is
            // connected. A RemoteException is logged and not rethrown.
            if (deleteCachedData.value) rd?.let {
                val task = DeleteBulkdownloadDataTask(context, downloadInfo.cachedMapInfo, null)
                if (it.service != null) {
                    try {
                        it.service?.enqueue(task)
                    } catch (e: RemoteException) {
                        Logger.e(e)
                    }
                }
            }
        }
    }

    val isVibrating: MutableState<Boolean> = mutableStateOf(false)

    companion object {
        // Fully qualified class names, so renaming or moving any of these classes requires
        // updating this list.
        val cacheTaskClassNames = listOf(
            "com.miberen.mapapp.lrt.CacheMapBBoxLongRunningTask",
            "com.miberen.mapapp.lrt.CacheMapAlongTrackOrRouteLongRunningTask2",
            "com.miberen.mapapp.lrt.FakeTask",
        )
    }
}
