/*
 * Loads one route by id off the main thread and fills a details fragment's views step by step.
 * After the route itself comes a second background step for the instruction count and route
 * points. Then come the map preview, the start and end coordinates and an elevation profile. The
 * elevation profile comes from stored data or, failing that, is computed from the point list.
 * Every early return leaves the later views untouched, so their order matters: the fragment's
 * pointList and waypoints are read only after the second background step.
 */
package unnamed

import android.view.View

import com.miberen.germany.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RouteDetailsLoader(
    private val fragment: RouteDetailsFragment,
    private val routeId: Long,
) {

    suspend fun load() {
        // The result is stored on the fragment even when null, before the null check below.
        fragment.route = withContext(Dispatchers.IO) {
            RouteDatabase.getInstance(fragment.requireContext()).getRoute(routeId)
        }
        // A missing route or a detached fragment ends loading with no views updated.
        val route = fragment.route ?: return
        val ctx = fragment.context ?: return

        val name = route.name
        // The title is the route label, a space and the quoted name, e.g. name Lake loop gives the
        // label followed by "Lake loop" in quotes.
        fragment.activity?.title = StringBuilder().apply {
            append(fragment.getString(R.string.route))
            append(" \"")
            append(name)
            append("\"")
        }.toString()

        fragment.tvName.text = name

        val desc = route.description
        if (desc.isNullOrBlank()) {
            RouteDetailsFragment.hideParentView(fragment.tvDesc)
        } else {
            fragment.tvDesc.text = desc
        }

        // Unknown or null sources give null, which hides the profile row instead of showing an
        // empty label.
        val routeProfileStr = when (route.source) {
            "FootWalking" -> ctx.getString(R.string.walking)
            "FootHiking" -> ctx.getString(R.string.hiking)
            "CyclingRegular" -> ctx.getString(R.string.cycling)
            "CyclingMountain" -> ctx.getString(R.string.cycling_mtb)
            "DrivingCar" -> ctx.getString(R.string.car)
            else -> null
        }
        if (routeProfileStr.isNullOrBlank()) {
            RouteDetailsFragment.hideParentView(fragment.tvRouteProfile)
        } else {
            fragment.tvRouteProfile.text = routeProfileStr
        }

        val dist = route.distance
        fragment.tvDist.text =
            DistanceFormatter.formatDistance(dist, false, null).format(ctx, FormatStyle2.NORMAL)

        fragment.updateEstimatedTimes(route)

        // filled in by the background load below
        var instCount = 0
        // withContext waits for the block to finish, so instCount is set before it is read below;
        // the block's value is whatever loadRoutePoints returns, used as the preview's bounds.
        val bbox = withContext(Dispatchers.IO) {
            instCount = fragment.loadInstructionCount(routeId)
            fragment.loadRoutePoints(routeId, route)
        }
        // A count of zero hides the row rather than showing 0.
        if (instCount == 0) {
            RouteDetailsFragment.hideParentView(fragment.tvInstructionsCount)
        } else {
            fragment.tvInstructionsCount.text = instCount.toString()
        }

        // Shows the stored point count, plus the loaded list size when there is one, e.g. "120 /
        // 118".
        val sb = StringBuilder()
        sb.append(route.pointCount.toString())
        val wpList = fragment.waypoints
        if (fragment.pointList != null) {
            sb.append(" / ")
            sb.append(fragment.pointList?.size.toString())
        }
        fragment.tvPoints.text = sb.toString()

        // Without waypoints the map preview, coordinates and elevation profile are all skipped.
        val localWpList = wpList ?: return

        // The preview prefers the full point list and falls back to the waypoints.
        fragment.mapPreviewFrag.queueOrRunAction(ActionRunner(fragment.mapPreviewFrag.requireActivity(), bbox,
            fragment.pointList ?: localWpList))
        fragment.mapContainer.visibility = View.VISIBLE

        val firstPoint = localWpList.firstOrNull()
        if (firstPoint != null) {
            fragment.tvStartCoord.text = CoordConverter.format(fragment.unitFormatter,
                firstPoint)
            // The last argument tells the listener which end was tapped: 0 for start, 1 for end.
            fragment.tvStartCoord.setOnClickListener(
                RouteClickListener(fragment,
                    firstPoint, 0))
        } else RouteDetailsFragment.hideParentView(fragment.tvStartCoord)

        val lastPoint = localWpList.lastOrNull()
        if (lastPoint != null) {
            fragment.tvEndCoord.text = CoordConverter.format(fragment.unitFormatter,
                lastPoint)
            fragment.tvEndCoord.setOnClickListener(
                RouteClickListener(fragment,
                    lastPoint, 1))
        } else RouteDetailsFragment.hideParentView(fragment.tvEndCoord)

        // Stored elevation data wins; computing from points happens only when the lookup returns
        // null.
        val hasLevelsFeature = DatabaseHolder.instanceHolder.getInstance(ctx)
            .loadElevationData(2, -1, routeId)
        if (hasLevelsFeature != null) {
            RouteDetailsFragment.showElevationData(fragment, hasLevelsFeature)
            return
        }

        val gisPoints = fragment.pointList
        // Child 2 is shown both when there are no points and when computed data is invalid.
        if (gisPoints.isNullOrEmpty()) {
            fragment.viewflipperElevProfile.displayedChild = 2
            return
        }
        // Building the profile from all points runs on the IO dispatcher to keep it off the main
        // thread.
        val result = withContext(Dispatchers.IO) {
            ElevationData().apply { add(gisPoints) }
        }

        if (result.valid) {
            RouteDetailsFragment.showElevationData(fragment, result)
        } else {
            fragment.viewflipperElevProfile.displayedChild = 2
        }
    }
}
