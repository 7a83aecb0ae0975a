/*
 * Runs one of five screen actions as a coroutine body: each does its heavy step off the main
 * thread through withContext, then applies the result to the screen in the caller's context. The
 * constructor arguments are read according to kind, so target and extra must hold the types that
 * branch casts them to, or the cast throws. Kinds 0, 1 and 3 wrap a MapBackgroundTask and then
 * refresh state or lists, kind 2 loads a track and prepares the fullscreen playback screen, and
 * every other kind stores a route and opens the route list.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.TrackAnimationFullscreenActivity
import com.miberen.mapapp.lists.RouteListActivity
import com.miberen.mapapp.manager.ILayerManager.LayerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * Coroutine body that runs a step off the main thread and afterwards updates the screen it
 * belongs to; [kind] selects the screen.
 */
class ActivityActionLambda(
    val target: Any,
    val extra: Any?,
    val flag: Boolean,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Shorthand for the route-saving action: kind 4 matches no numbered branch, so it reaches the
     * else branch with the track point as extra.
     */
    constructor(activity: BaseMapActivity, flag: Boolean, item: GpsTrackPoint) :
        this(activity, item, flag, 4)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val vm = target as DataSetViewModel
                val context = extra as Context

                // withContext suspends until the background task has finished on the IO
                // dispatcher, so the counters read below already hold its results.
                withContext(Dispatchers.IO, MapBackgroundTask(context, vm, flag, null) as suspend CoroutineScope.() -> Any?)
                // Busy stays set while any counter is above zero, for example 0 bytes but 3
                // entries gives true; only all five at zero clears it.
                vm.busy.value = vm.totalBytes.longValue > 0L
                        || vm.writtenBytes.longValue > 0L ||
                        vm.entryCount.longValue > 0L || vm.fileCount.intValue > 0 ||
                        vm.elapsedTime.longValue > 0L
            }

            1 -> {
                val fragment = target as Fragment
                val lid = extra as LayerId
                // The trailing 2 is passed on to MapBackgroundTask; the layer list is reloaded
                // only after that task completes.
                withContext(Dispatchers.IO, MapBackgroundTask(fragment, lid, flag, null, 2) as suspend CoroutineScope.() -> Any?)

                // A detached fragment has no activity, so nothing is reloaded; host activities of
                // any other type are skipped as well.
                fragment.activity?.let { activity ->
                    if (activity is ManageLayersListFragmentActivity) {
                        val layerId = lid.longId
                        val listFragment = activity.listFragment
                        listFragment.loadLayers(layerId)
                    }
                }
            }
            2 -> {
                val trackAnim = target as PlaybackTimer
                // The track is built on the Default dispatcher from the list in extra; the timer
                // fields below are set back in the caller's context.
                val segment = withContext(Dispatchers.Default) {
                    ActivityTrackLoad.load(
                        extra as List<*>,
                        flag
                    )
                }

                trackAnim.segment = segment
                val gp = trackAnim.point
                // The seek bar counts whole seconds, rounded up so the last partial second is
                // reachable: a 2500 ms segment gives max 3.
                trackAnim.seekBar.max = ceil(segment.duration / 1000.0).toInt()
                // Fills the timer's reused point with the state at offset 0, so the distance and
                // time labels show the start of the track.
                segment.getPoint(timeOffset = 0, outPoint = gp)
                val distRaw = gp.distance
                val dist = DistanceFormatter.formatDistance(
                    distRaw.toDouble(),
                    cutOff = false,
                    units = trackAnim.units
                )
                trackAnim.label = dist.format(trackAnim.context, FormatStyle2.NORMAL)

                trackAnim.timeText = trackAnim.timeFormatter.format(gp.time)
                val activity = trackAnim.activity

                val enablePlaybackControls = { player: TrackAnimationFullscreenActivity ->
                    val btPlayPause = player.btPlayPause
                    btPlayPause.run {
                        isEnabled = true
                        isSelected = true
                    }
                    val seekBar = player.seekBar
                    seekBar.isEnabled = true
                }

                // Adds a marker at the start point to overlay 104, which must be an
                // AzimuthOverlay, then centers the map and zooms to the tile layer's max zoom
                // capped at 21, or to 12 when there is no tiled layer.
                val placeMarker = { player: TrackAnimationFullscreenActivity ->
                    val point = gp.position
                    val overlay = player.overlayMan

                    val azimuthOverlay = overlay.getOverlay(104)
                    azimuthOverlay as AzimuthOverlay
                    val drawable = azimuthOverlay.iconCache.getIcon(1)
                    val markerOverlay = MarkerOverlay(
                        ownerOverlay = azimuthOverlay,
                        drawable = drawable,
                        lat = point.latitude, lon = point.longitude
                    )
                    azimuthOverlay.items.add(markerOverlay)
                    markerOverlay.visible = true
                    val mapTrackAnim = player.mapTrackAnim
                    markerOverlay.setPosition(mapTrackAnim.currentTime())
                    player.mapHelper = markerOverlay
                    val tvDist = player.tvDist
                    tvDist.text = player.mapTrackAnim.timeText
                    val mapView = player.mapView
                    mapView.setMapCenter(point)
                    val mapView1 = player.mapView
                    val tiledMapLayer = mapView1.tiledMapLayer
                    val minZoom = Math.min(tiledMapLayer?.maxZoomLevel ?: 12, 21)
                    mapView1.zoomTo(minZoom, null, false)
                    player.mapView.postInvalidate()
                }

                // Controls are enabled and the marker placed before auto-start, so the marker is
                // already stored as mapHelper when playback begins.
                enablePlaybackControls(activity)
                placeMarker(activity)

                if (activity.autoStart) {
                    val mapTrackAnim = activity.mapTrackAnim
                    mapTrackAnim.start()
                }
            }

            3 -> {
                val fragment = target as RouteListFragment
                // After the IO task, checked items are cleared before the routes reload, and the
                // fragment is told afterwards that its checked state was restored.
                withContext(Dispatchers.IO, MapBackgroundTask(fragment, extra as Long?, flag, null, 4) as suspend CoroutineScope.() -> Any?)
                fragment.listView.clearChoices()
                fragment.reloadRoutes()
                fragment.onCheckedItemsRestored()
            }

            else -> {
                val activity = target as BaseMapActivity
                activity.showMessage(activity.getString(R.string.op_in_progress))
                // Stores the route (DistributionFetcher kind 26); the result pairs its id with the
                // item's reference id.
                val result = withContext(Dispatchers.IO, DistributionFetcher(extra as GpsTrackPoint, activity, 26) as suspend CoroutineScope.() -> Any?) as Pair<*, *>
                activity.dismissProgress()
                // With flag set, an open route planner is marked as changed and its action mode
                // closed; a missing helper or planner skips this.
                if (flag) {
                    val controller = activity.actionModeHelper
                    if (controller != null) {
                        val planner = controller.routePlanner
                        if (planner != null) {
                            planner.pointsChanged = true
                            val actionMode = planner.actionMode
                            actionMode?.finish()
                        }
                    }
                }
                // The route list opens only while the activity is still alive, since it may have
                // finished during the background step.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (result.first as Number).toLong()
                    val intent = Intent(activity, RouteListActivity::class.java)
                    intent.putExtra(
                        "show_ads",
                        activity.adManager.shouldShowAds()
                    )
                    activity.startActivity(intent)
                }
            }
        }
    }
}
