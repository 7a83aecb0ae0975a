package unnamed

import android.content.Context
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.BBox84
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

/**
 * Reads what the preview needs to show the track: the box to zoom to, only when [zoomToTrack]
 * (a null box keeps the current view), and the track statistics for the overlay, of which none
 * are kept (null). [trackId] -1 means the request's own track; with a [segment] other than -1 the
 * box is that segment's.
 */
internal fun DownloadRequest.loadTiles(zoomToTrack: Boolean, trackId: Long, context: Context, segment: Int): Pair<BBox84?, Any?> {
    if (!zoomToTrack) return Pair(null, null)

    if (segment in sections.indices) {
        var box: BBox84? = null
        for (point in sections[segment].points) {
            val p = point as DistanceInfo
            val pointBox = BBox84(p.latitude(), p.longitude(), p.latitude(), p.longitude())
            if (box == null) box = pointBox else box.expandToInclude(pointBox)
        }
        return Pair(box, null)
    }

    val id = if (trackId != -1L) trackId else track?.id ?: -1L
    return Pair(ExportHolder.getInstance(context).getBounds(longArrayOf(id)), null)
}
