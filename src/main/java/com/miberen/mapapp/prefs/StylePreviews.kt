package com.miberen.mapapp.prefs

import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DistanceInfo
import unnamed.ExportHolder
import unnamed.LiveTrackStyle
import unnamed.RouteBuilder
import unnamed.RouteDatabase
import unnamed.Track
import unnamed.TrackOverlay
import unnamed.WaypointLoadCoroutine

/**
 * Style previews of the route, track and live-track style screens: each loads a stored route or
 * track off the main thread, draws it with the overlay the style applies to and zooms the preview
 * to it. Without a stored route or track the preview stays empty.
 */

/**
 * Draws the route the screen was opened for, or else the newest route, with the route overlay.
 */
suspend fun showTrackPreview(activity: V11RouteStylePreferenceActivity, mapView: ScreenTileMapView2, routeDatabase: RouteDatabase) {
    activity.routeStyleHelper = activity.mapPreviewFragment.getOverlayManager().getOverlay(10) as RouteBuilder
    // The loader adds the route to routeStyleHelper and returns its bounding box.
    val box = withContext(Dispatchers.IO, WaypointLoadCoroutine(activity, routeDatabase, null, 5) as suspend CoroutineScope.() -> Any?) as BBox84?
        ?: return
    activity.mapPreviewFragment.zoomToBox(box)
    mapView.setDoDraw(true)
    mapView.postInvalidate()
}

/**
 * Draws the track the screen was opened for, or else the newest track, with the track overlay.
 */
suspend fun showTrackPreview(activity: V11TrackStylePreferenceActivity, exportHolder: ExportHolder, mapView: ScreenTileMapView2) {
    val track = withContext(Dispatchers.IO, WaypointLoadCoroutine(activity, exportHolder, null, 6) as suspend CoroutineScope.() -> Any?) as Track?
        ?: return
    val overlay = activity.mapPreviewFragment.getOverlayManager().getOverlay(3) as TrackOverlay
    val ids = longArrayOf(track.id)
    val box = withContext(Dispatchers.IO) {
        overlay.addTracks(ids)
        exportHolder.getBounds(ids)
    }
    box?.let { activity.mapPreviewFragment.zoomToBox(it) }
    mapView.setDoDraw(true)
    mapView.postInvalidate()
}

/**
 * Draws the newest stored track with the live-track style, standing in for a recording.
 */
suspend fun showTrackPreview(activity: V11TrackLiveStylePreferenceActivity, exportHolder: ExportHolder, mapView: ScreenTileMapView2) {
    val record = withContext(Dispatchers.IO) {
        exportHolder.queryTracks("itemType =?", arrayOf("0"), "_id DESC").firstOrNull()?.let { exportHolder.findRecord(0, it.id) }
    } ?: return
    val overlay = activity.mapPreviewFragment.getOverlayManager().getOverlay(5) as LiveTrackStyle
    overlay.points.clear()
    record.sections.forEach { section ->
        section.points.forEach { overlay.points.add(AGeoPoint(it as DistanceInfo)) }
    }
    val box = withContext(Dispatchers.IO) { exportHolder.getBounds(longArrayOf(record.track.id)) }
    box?.let { activity.mapPreviewFragment.zoomToBox(it) }
    mapView.setDoDraw(true)
    mapView.postInvalidate()
}
