/*
 * Runs a nearby search off the main thread while a status is shown. If the activity is still alive
 * afterwards, one of three outcomes follows: a toast when nothing was found, a results list titled
 * with the formatted coordinates when there is more than one group or more than one result, or a
 * single waypoint passed to showWayPoints.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.CategorizedSearchResults
import com.miberen.mapapp.model.WayPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * Execute a nearby search at the given coordinates and display the results
 * in the specified Activity.
 */
suspend fun searchNearby(
    act: BaseMapActivity,
    ctx: Context,
    lat: Double,
    lon: Double,
    center: Location,
    searchService: SearchEngine,
    searchFilterNames: List<*>
) {
    act.showStatus(act.getString(R.string.pgr_searching))

    // The search block runs on the IO dispatcher, and this call suspends until it returns the
    // result groups.
    val results = withContext(Dispatchers.IO, NearbySearchSuspend(searchService, ctx, lat, lon, searchFilterNames, null) as suspend CoroutineScope.() -> ArrayList<CategorizedSearchResults>)

    act.hideStatus()

    // The activity may have finished during the search; the status is already hidden, so returning
    // here leaves nothing on screen.
    if (act.isFinishing || act.isDestroyed) {
        return
    }

    if (results.isEmpty()) {
        val msg = ctx.getString(R.string.nothing_found_for_0, "")
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT)
            .show()
    } else if (results.size > 1 || results[0].results.size > 1) {
        val coordFmt = getCoordConverter(ctx)
        val coord = coordFmt.formatCoordinates(" ", lat, lon)
        val title = act.getString(R.string.nearby_0, coord)

        act.showNearbyResults(title, center, results)
    } else {
        val result = results.firstOrNull()?.results?.firstOrNull()
        var wp: WayPoint? = null
        if (result != null) {
            val address = result.address
            when (result.type) {
                // For type 1, the stored waypoint is looked up by the result's timestamp; if that
                // returns null, wp stays null and nothing is shown.
                1 -> {
                    /*
                     * If this is a waypoint, look it up by its timestamp.
                     */
                    wp = result.timestamp.let {
                        WayPointManager.getInstance(ctx).getWayPoint(it)
                    }
                }
                else -> {
                    /*
                     * otherwise create a temporary waypoint
                     */
                    wp = WayPoint(
                        result.title,
                        result.latitude,
                        result.longitude,
                        System.currentTimeMillis(), 12
                    )

                    // A null or blank address falls back to the result's source.
                    wp.description = if (address.isNullOrBlank()) result.source else address
                }
            }
        }

        wp?.let { act.showWayPoints(arrayListOf(it)) }
    }
}
