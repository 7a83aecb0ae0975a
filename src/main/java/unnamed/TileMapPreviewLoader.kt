package unnamed

import android.content.Context
import com.miberen.mapapp.TileMapPreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TileMapPreviewFragment.loadPreviewTiles(
    onlyGpxLayer: Boolean,
    onFinish: () -> Unit,
    result: DownloadRequest,
    zoomLevelDiff: Long,
    context: Context,
    requestId: Int
) {
    val tr = withContext(Dispatchers.IO) {
        // Only loading runs on IO. The rest resumes in the caller's context.
        result.loadTiles(onlyGpxLayer, zoomLevelDiff, context, requestId)
    }

    activity?.also { act ->
        val current = activity
        // If the activity is gone, finishing or destroyed when loading ends, nothing is queued and
        // onFinish is not called.
        if (current == null || current.isFinishing || current.isDestroyed) return

        val ctx = act.applicationContext
        queueOrRunAction(MapOverlayUpdater(tr, this, result, ctx))

        mapView.postInvalidate()
        onFinish()
    }

}
