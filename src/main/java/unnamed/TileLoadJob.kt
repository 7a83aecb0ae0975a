package unnamed

import android.content.Context
import android.graphics.Bitmap

import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.AGeoPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a bitmap on the IO dispatcher and hands it to [holder] under [key] if one was created.
 */
internal fun loadBitmapTask(
    holder: TaggedHolder,
    key: String,
    index: Int,
    context: Context,
    id: Long,
    size: Int,
    params: TileSource2,
    provider: TrackPaint
): suspend CoroutineScope.() -> Unit = {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; the result comes back to the context the returned block was
        // launched in.
        loadBitmap(context, id, holder, key, size, params, provider)
    }
    if (bitmap != null) {
        // A null bitmap leaves holder untouched.
        TaggedHolder.addBitmap(holder, bitmap, key, index)
    }
}

/**
 * Creates a bitmap on the IO dispatcher and hands it to [holder] under [key] if one was created.
 */
internal fun createBitmapTask(
    holder: TaggedHolder,
    key: String,
    index: Int,
    context: Context,
    size: Int,
    id: Long,
    params: TileSource2,
    provider: TrackPaint
): suspend CoroutineScope.() -> Unit = {
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        // Argument order differs from loadBitmap (size before id), so keep positional calls
        // matched.
        createBitmap(holder, context, key, size, id, params, provider)
    }
    if (bitmap != null) {
        TaggedHolder.addBitmap(holder, bitmap, key, index)
    }
}

/**
 * Queries [layer] at [point] on the default dispatcher, then drops [id] from the pending ids of
 * [tracker] and reports the result.
 */
internal fun layerPointTask(
    tracker: BitmapCache,
    id: Long,
    onResult: (Long, RenderResult?) -> Unit,
    context: Context,
    index: Int,
    layer: TiledMapLayer,
    point: AGeoPoint,
    level: Int
): suspend CoroutineScope.() -> Unit = {
    val info: RenderResult? = withContext(Dispatchers.Default) {
        // Default dispatcher, unlike the bitmap tasks, which use IO.
        renderTileImage(context, index, layer, point, level)
    }
    tracker.activeMapIds.remove(id)
    onResult(id, info)
}

/**
 * The route thumbnail under [key]: the copy in cacheDir/thumbs when it has the size, else the
 * route's line (its contour, or its points) drawn in [provider]'s paint.
 */
private fun loadBitmap(
    context: Context,
    id: Long,
    holder: TaggedHolder,
    key: String,
    size: Int,
    params: TileSource2,
    provider: TrackPaint
): Bitmap? = TaggedHolder.loadThumbnail(holder, context, key, ".png", size) {
    val db = RouteDatabase.getInstance(context)
    (db.getContour(id) ?: db.getRoutePoints(id))?.let { points ->
        TileImageRenderer.renderPath(TileImageRenderer(context, size, size, params), points, provider)
    }
}

/**
 * The track thumbnail under [key]: the copy in cacheDir/thumbs when it has the size, else the
 * track's segments drawn in [provider]'s paint.
 */
private fun createBitmap(
    holder: TaggedHolder,
    context: Context,
    key: String,
    size: Int,
    id: Long,
    params: TileSource2,
    provider: TrackPaint
): Bitmap? = TaggedHolder.loadThumbnail(holder, context, key, ".png", size) {
    TrackSegmentLoader(context, id, size, params, provider).invoke()
}
