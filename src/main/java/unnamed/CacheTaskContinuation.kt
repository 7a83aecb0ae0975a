/*
 * Suspend helpers that move slow work off the main thread and then publish the results: loading a
 * track with its summary and map position into a MapStateViewModel, running a cache load task
 * before refreshing bulk downloads, and decoding a waypoint thumbnail into a cache. Each does its
 * IO or computing inside withContext, then sets view model fields or notifies the adapter back on
 * the caller's dispatcher.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.miberen.germany.R
import com.miberen.mapapp.jpc.GeneralizeTrackActivity
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.model.BBox84
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * pendingTarget is set even when no track is found. The summary is computed on the Default
 * dispatcher only for a found track. currentTarget and position are set last, and position is null
 * when there is no track or no bounds.
 */
suspend fun GeneralizeTrackActivity.loadTrack(viewModel: MapStateViewModel, trackDatabase: ExportHolder, trackId: Long) {
    val track = withContext(Dispatchers.IO) {
        FetchCoroutine(trackDatabase, trackId, null, 2).invoke(this, null) as DownloadRequest?
    }.apply {
        viewModel.pendingTarget = this
    }


    if (track != null) {
        withContext(Dispatchers.Default) {
            TrackSummary(track)
        }.apply {
            viewModel.pendingResult = this

            viewModel.selectedItem.value = this
        }
    }
    withContext(Dispatchers.IO) {
        // centre of the track's bounds and the zoom at which they fit the screen
        track?.let { trackDatabase.getBounds(longArrayOf(it.track.id)) }?.let { box ->
            val dm = resources.displayMetrics
            Pair(BBox84.centerOf(box), GeoConstants.computeZoomLevel(box, dm.widthPixels, dm.heightPixels, 1.0f, 19, 256))
        }
    }.apply {
        viewModel.currentTarget.value = track
        viewModel.position.value = this

    }
}

/**
 * The task runs on IO first, and the cache id is then read from selectedTask; null is passed on if
 * that task is not an AbstractCacheMapLongRunningTask.
 */
suspend fun CacheMapsViewModel.loadBulkdownloads(context: Context, request: DisplayedCachedMapInfo, cacheId: Long, label: String) {

    withContext(Dispatchers.IO) {
        RouteLoadTask(this@loadBulkdownloads, request, cacheId, label, null).invoke()
    }

    val loadedCacheId = (selectedTask.value as? AbstractCacheMapLongRunningTask)?.getCacheId()
    loadBulkdownloads(context, loadedCacheId)

}

/**
 * Entries are keyed by the position as a string, and the adapter is refreshed only when a bitmap
 * was decoded.
 */
suspend fun ThumbnailCache.put(position: Long, file: File, context: Context, adapter: WayPointAdapter) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        // decoded at about the waypoint list's icon size
        FileBitmapLoader(context.resources.getDimensionPixelSize(R.dimen.wp_list_icon_size), null, context, file).invoke()
    }
    if (bitmap != null) {
        put(position.toString(), bitmap)
        adapter.notifyDataSetChanged()

    }
    // The id leaves loadingIds whether or not decoding worked, and this is done under a lock on
    // that same set.
    synchronized(adapter.loadingIds) {
        adapter.loadingIds.remove(position)
    }
}
