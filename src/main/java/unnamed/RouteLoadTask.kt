package unnamed

import android.content.ContentValues
import kotlin.coroutines.Continuation

/**
 * Renames the cached map cacheId (the row of request) to label in the cached maps' table.
 */
class RouteLoadTask(
    private val viewModel: CacheMapsViewModel,
    @Suppress("unused") private val request: DisplayedCachedMapInfo,
    private val cacheId: Long,
    private val label: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : () -> Unit {

    override fun invoke() {
        val values = ContentValues()
        values.put("name", label)
        viewModel.shapeImportState.update(cacheId, values)
    }
}
