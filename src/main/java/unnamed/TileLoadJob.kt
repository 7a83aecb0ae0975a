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
    params: BitmapParams,
    provider: BitmapProvider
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
    params: BitmapParams,
    provider: BitmapProvider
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
    tracker: PendingLoadTracker,
    id: Long,
    onResult: (Long, LayerPointInfo?) -> Unit,
    context: Context,
    index: Int,
    layer: TiledMapLayer,
    point: AGeoPoint,
    level: Int
): suspend CoroutineScope.() -> Unit = {
    val info: LayerPointInfo? = withContext(Dispatchers.Default) {
        // Default dispatcher, unlike the bitmap tasks, which use IO.
        queryLayerPoint(context, index, layer, point, level)
    }
    tracker.pendingIds.remove(id)
    onResult(id, info)
}
