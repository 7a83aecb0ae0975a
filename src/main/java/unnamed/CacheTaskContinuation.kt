package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.miberen.mapapp.jpc.GeneralizeTrackActivity
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GeneralizeTrackActivity.loadTrack(viewModel: MapStateViewModel, trackDatabase: ExportHolder, trackId: Long) {
    // The track is stored in the view model even when it is null.
    val track = withContext(Dispatchers.IO) {
        FetchCoroutine(trackDatabase, trackId, null, 2).invoke()
    }.apply {
        viewModel.track = this
    }


    // Track info is only computed for a loaded track. The block below still runs with a null
    // track.
    if (track != null) {
        withContext(Dispatchers.Default) {
            LoadStoredMessagesBlock(track, null, 14).invoke()
        }.apply {
            viewModel.trackInfo = this

            viewModel.trackInfoLive.value = this
        }
    }
    withContext(Dispatchers.IO) {
        SuspendBlock(track, this@loadTrack, null, 16).invoke()
    }.apply {
        // The live values are set only after the IO work returns, back on the caller's context.
        viewModel.trackLive.value = track
        viewModel.resultLive.value = this

    }
}

suspend fun CacheMapsViewModel.loadBulkdownloads(context: Context, request: CacheMapsRequest, cacheId: Long, label: String) {

    withContext(Dispatchers.IO) {
        RouteLoadTask(this@loadBulkdownloads, request, cacheId, label, null).invoke()
    }

    // The cache id is read only if the current task is a cache-map task. Otherwise null is passed
    // on.
    val loadedCacheId = (currentTask.value as? AbstractCacheMapLongRunningTask)?.getCacheId()
    deleteBulkdownload(context, loadedCacheId)

}

suspend fun ThumbnailCache.put(position: Long, file: File, context: Context, adapter: WayPointAdapter) {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        ExportHolder(1, null, context, file).invoke()
    }
    if (bitmap != null) {
        // The bitmap is cached under the position as a string key. The adapter is refreshed only
        // when decoding produced a bitmap.
        put(position.toString(), bitmap)
        adapter.notifyDataSetChanged()

    }
    // The position is released whether or not a bitmap came back, so it can be requested again.
    // The set is shared, hence the lock.
    synchronized(adapter.loadingIds) {
        adapter.loadingIds.remove(position)
    }
}
