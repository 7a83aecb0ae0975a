/*
 * Loads a URI's content on the IO dispatcher, then hands the resulting categories to
 * RouteSummaryCoroutine on the main dispatcher. Both steps share the CacheRef created here.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UriLoadCoroutine(
    ctx: Context,
    uri: Uri,
    loadAll: Boolean,
    unpackRoutes: Boolean,
    vmImportState: ImportStateViewModel,
    activity: Activity?
) {
    val cacheRef = CacheRef()
    val PathBuilderHelpers = withContext(Dispatchers.IO) { UriLoadTask(cacheRef, ctx, uri, loadAll) }

    // The list may contain null elements and is passed on as is.
    val resultCategories = PathBuilderHelpers as List<RouteTypeName.Category.Result?>
    withContext(Dispatchers.Main) { RouteSummaryCoroutine(vmImportState, uri, cacheRef, unpackRoutes, ctx, resultCategories, activity) }
}
