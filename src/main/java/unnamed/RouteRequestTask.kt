package unnamed

import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests a route through the edited points from the route service of the route editor
 * (RouteEditCallback.recalculateRoute), off the main thread, the way the route calculation does
 * (BackgroundJob label 3) with the service's first route type. The result replaces the editor's
 * route result, its first alternative is shown on the edit overlay, and the views are refreshed.
 * [completion] is always null and not used.
 */
class RouteRequestTask(
    private val callback: RouteEditCallback,
    private val provider: ServiceFactory2,
    private val points: ArrayList<AGeoPoint>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ctx = callback.appContext
        val result = withContext(Dispatchers.IO) {
            val type = provider.listNames(ctx, Locale.getDefault().language).firstOrNull() as? PendingTileRequest
            if (type == null) {
                ThemeOption("No route type")
            } else {
                val res = ctx.resources
                provider.create(ctx, type, points, ArrayUtils.resolveCount(ctx, provider, points),
                    res.getBoolean(R.bool.supports_route_instructions), res.getBoolean(R.bool.route_surface_details),
                    res.getBoolean(R.bool.route_roadclass_details))
            }
        }
        callback.routeResult = result
        // Without an alternative the overview is cleared, as with too few points.
        callback.editRouteOverlay.setOverviewPoints((result.entries.firstOrNull() as RouteAlternative?)?.points)
        callback.updateViews()
    }
}
