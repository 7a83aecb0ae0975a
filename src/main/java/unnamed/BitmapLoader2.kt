/*
 * Suspend helpers that each run a load, update or export on a background dispatcher with
 * withContext, then apply the result to views, models, stores or callbacks. The code after each
 * withContext runs in the caller's coroutine context, so the view updates rely on that being the
 * UI thread. Most helpers skip their follow-up work when the background step returns null or
 * false. loadShapeThumbnail reads a thumbnail from the database first and only renders and stores
 * one when none is found. cacheBitmap keeps in-flight icon ids in a set shared through the loader,
 * locking on that set for each change.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.model.AGeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList
import java.util.HashSet

suspend fun loadRouteDetails(fragment: RouteDetailsFragment2, routeId: Long, context: Context) {
    // The route is loaded on Dispatchers.Default, and a null result returns before any view,
    // routeId or updateViews is touched.
    val data = withContext(Dispatchers.Default) { fragment.loadRoute(routeId) } ?: return
    val activity = fragment.activity as BaseMapActivity
    val layerManager = activity.getOverlayManager()
    val overlay = layerManager?.routeBuilder
    // The legend is recolored only when both the overlay manager and its route builder exist;
    // invalidate makes it redraw with the new color.
    if (overlay != null) {
        val legend = fragment.mapLegendView
        legend.setLineColor(overlay.getLineColor(routeId))
        legend.invalidate()
    }
    fragment.tvName.text = data.name
    ViewUtils.setOptionalText(fragment.tvDesc, data.description)
    ViewUtils.setOptionalText(fragment.tvActivity, data.activityType)
    fragment.tvDate.text = fragment.dateUtils.formatDate(data.time)
    fragment.tvDistance.text = DistanceFormatter.formatDistance(data.length, false, fragment.unitValue).format(context, FormatStyle2.NORMAL)
    val sf = fragment.appInfo
    if (sf != null) {
        val i = sf.config.mode
        // The start button is hidden for config mode 32 or 1024 and is never made visible here, so
        // other modes keep whatever visibility it already has.
        if (i == 32 || i == 1024) {
            fragment.btStartRoute.visibility = View.GONE
        }
    }
    // routeId is assigned after every field is filled and just before updateViews runs.
    fragment.routeId = routeId
    fragment.updateViews()
}
suspend fun loadDetails(loader: DetailsLoader, callback: DetailsCallback, id: Long) {
    val repository = DetailsRepository.getInstance(loader.context)
    val details = withContext(Dispatchers.IO) { repository.loadDetails(id, loader) }
    callback.onDetailsLoaded(details)
}
suspend fun loadElevation(fragment: ElevationProfileFragment, context: Context, id: Long) {
    val data = withContext(Dispatchers.IO) { loadElevationData(context, id) }
    // The profile is set only for non-null data, and its lambda passes the same fragment and
    // context to onElevationUpdate.
    data?.let { profile ->
        fragment.elevView.setProfile(profile) {
            onElevationUpdate(fragment, context)
        }
    }
}
suspend fun <T> collectThrottled(collector: FlowCollector<T>, upstream: Flow<T>, interval: Long) {
    // Every upstream value goes through a ThrottleFlowCollector wrapping the downstream collector
    // with the given interval, and the call suspends until the upstream flow completes.
    upstream.collect(ThrottleFlowCollector(collector, interval))
}
suspend fun loadPointDetails(model: PointDetailsModel, id: Long, context: Context) {
    val point = withContext(Dispatchers.IO) { model.loadPoint(id) }
    // A null point leaves all three states unchanged.
    if (point != null) {
        model.pointState.value = point
        model.nameState.value = point.name
        val pointLocation = point.location
        // distanceState is updated only when the point has a location and a last known location
        // exists; otherwise it keeps its previous text.
        if (pointLocation != null) {
            val current = LocationProvider2.getLastKnownLocation(context)
            if (current != null) {
                model.distanceState.value = DistanceFormatter.formatDistance(model.distanceCalc.distance(pointLocation, current), false, null)
                    .format(context, FormatStyle2.NORMAL)
            }
        }
    }
}
suspend fun refreshTasks(model: TaskListModel, context: Context, id: Long) {
    withContext(Dispatchers.IO) { model.processTask(id) }
    // currentTask is read only after processTask has finished, and a cache id is passed only for
    // an AbstractCacheMapLongRunningTask, so a null or other task refreshes with null.
    val value = model.currentTask.value as LongRunningTask?
    val cacheId = if (value is AbstractCacheMapLongRunningTask) value.getCacheId() else null
    model.refresh(context, cacheId)
}
suspend fun runBulkAction(handler: BulkActionHandler, ids: LongArray, id: Long) {
    withContext(Dispatchers.IO) { handler.process(ids, id) }
}
/** Returns the stored thumbnail of a shape, rendering and storing a new one if none exists. */
suspend fun loadShapeThumbnail(context: Context, loader: ShapeIconLoader, shapeId: Long, size: Int): Bitmap? {
    val shapes = loader.shapeDatabase as ShapeDatabase
    var thumb: Bitmap? = try {
        // Any exception from the query or the decode gives a null thumbnail, which falls through
        // to rendering a new one.
        shapes.db.query("shape_thumbs", arrayOf("shapeId", "thumb_blob"), "shapeId=?", arrayOf(shapeId.toString()), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first matching row is used, and a null blob also leads to rendering.
                cursor.getBlob(cursor.getColumnIndexOrThrow("thumb_blob"))?.let { BitmapFactory.decodeStream(ByteArrayInputStream(it)) }
            } else {
                null
            }
        }
    } catch (e: Exception) {
        null
    }

    if (thumb == null) {
        val shape = shapes.loadShape(context, shapeId)
        thumb = shape?.let { fc ->
            val mv = TiledMapViewport(size, size)
            val bbox = fc.getBounds()
            bbox.getCenter(mv.center)

            mv.zoomLevel = mv.getZoomLevelFor(bbox)
            val topLeft = AGeoPoint()
            // Screen point (0,0) maps to the top-left corner and (width,height) to the
            // bottom-right, so the bounds get top latitude, right longitude, bottom latitude, left
            // longitude in that order.
            mv.screenToGeo(0f, 0f, topLeft)
            val bottomRight = AGeoPoint()
            mv.screenToGeo(mv.width.toFloat(), mv.height.toFloat(), bottomRight)

            mv.bounds.set(topLeft.latitude, bottomRight.longitude, bottomRight.latitude, topLeft.longitude)
            val mlShape = MapLayer(context)
            mlShape.setShape(fc)
            mv.overlays.add(mlShape)

            // ARGB_8888 takes four bytes per pixel, so a size of 64 gives 64*64*4 = 16384 bytes.
            val bmpOut = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            mv.draw(bmpOut)
            bmpOut
        }

        // Shape id -1 is never stored, so that shape is rendered again on every call.
        if (thumb != null && shapeId != -1L) {
            val baos = ByteArrayOutputStream()
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos)

            val cv = ContentValues().apply {
                put("shapeId", shapeId)
                put("thumb_blob", baos.toByteArray())
            }
            shapes.db.insert("shape_thumbs", null, cv)
        }
    }
    return thumb
}
suspend fun applyMeasure(callback: MeasureActionCallback, store: MeasureStore, id: Long) {
    val ctx = callback.mapActivity
    val measurement = withContext(Dispatchers.IO) { store.loadMeasurement(id) }
    measurement?.let { r ->
        callback.measureLayer?.let { ml ->
            ml.active = false
            val pointList = ml.pointList
            (pointList.items as ArrayList<*>).clear()
            pointList.count = 0
            ml.markers.clear()

            for (p in r.points) {
                ml.addPoint(ctx.getMapView(), p as AGeoPoint)
            }

            // Type 0 gives PATH and any other value gives AREA; the callback fires only when the
            // type actually changes.
            val newMeasureType = if (r.type == 0) MeasureType.PATH else MeasureType.AREA
            if (newMeasureType != ml.measureType) {
                ml.measureType = newMeasureType
                callback.onMeasureTypeChanged(newMeasureType)
            }
            ml.active = true
        }
        callback.updateViews()

        // The map is recentered and zoomed only after the layer has been rebuilt, and
        // postInvalidate queues a redraw.
        ctx.getMapView().let { map ->
            map.setMapCenter(r.centerLat, r.centerLon)
            map.setZoomLevel(r.zoom)
            map.postInvalidate()
        }
    }
}
suspend fun showRouteUpdated(fragment: RouteListFragment, routeId: Long, values: Array<String>) {
    val updated = withContext(Dispatchers.IO) { fragment.updateRoute(routeId, values) }
    // When the update returns false, nothing in the list, views or keyboard changes and no toast
    // is shown.
    if (updated) {
        fragment.getRouteListView().clearChoices()
        fragment.reloadList()
        fragment.refreshViews()
        // Hides the soft keyboard.
        fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        Toast.makeText(fragment.activity, R.string.route_updated, Toast.LENGTH_SHORT).show()
    }
}
suspend fun loadRouteInfo(callback: (RouteInfo?) -> Unit, store: RouteStore, routeId: Long) {
    val info = withContext(Dispatchers.IO) { store.loadRoute(routeId) }
    // The callback runs with null as well when no route is found.
    callback(info)
}
suspend fun applyRouteUpdate(store: RouteStore, id: Long, text: String) {
    withContext(Dispatchers.IO) { store.update(id, text) }
    // The store reloads and then notifies only after the update has finished on the IO dispatcher.
    store.reload()
    store.notifyChanged()
}
suspend fun loadTrackLegend(fragment: TileMapPreviewFragment, context: Context, id: Long) {
    val (points, bbox) = withContext(Dispatchers.IO) { loadPreviewData(context, id) }
    val activity = fragment.activity
    // The activity is checked after the background load, so no preview is built for a finishing or
    // destroyed activity.
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        // A drawn preview needs both points and bounds; if either is missing, ShapeFallback is
        // built from the id instead.
        val drawable = if (points != null && bbox != null) {
            ArrayListBitmap(activity, bbox, points)
        } else {
            ShapeFallback(activity, id)
        }
        fragment.showPreview(drawable)
    }
}
suspend fun applyTrackUpdate(store: TrackStore, id: Long, text: String) {
    withContext(Dispatchers.IO) { store.update(id, text) }
    store.reload()
    store.notifyChanged()
}
suspend fun saveFile(exporter: ExportHelper, activity: FragmentActivity, id: Long) {
    val file = withContext(Dispatchers.IO) { exporter.exportFile(activity, id) }
    // A null file skips the open step, and any exception from openFile is discarded.
    file?.let {
        try {
            exporter.openFile(activity, it)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
suspend fun applyWaypointUpdate(store: WaypointStore, id: Long, text: String) {
    withContext(Dispatchers.IO) { store.update(id, text) }
    store.reload()
    store.notifyChanged()
}
suspend fun cacheBitmap(loader: IconLoader, id: Long, file: File) {
    // The id is marked pending before decoding, under a lock on the pending set itself.
    synchronized(loader.pendingIds as HashSet<Long>) {
        (loader.pendingIds as HashSet<Long>).add(id)
    }

    try {
        val bmp = withContext(Dispatchers.IO) { loader.decodeIcon(file) }
        if (bmp != null) {
            (loader.cache as BitmapCache).put(id.toString(), bmp)
            val fragment = loader.fragment as IconDetailsFragment
            if (fragment.isAdded) {
                val activity = fragment.activity
                // The image is set only while the fragment is added and its activity is neither
                // finishing nor destroyed, and only then is iconSet raised.
                if (activity != null && (!(activity.isFinishing || activity.isDestroyed))) {
                    fragment.ivIcon.setImageBitmap(bmp)
                    fragment.iconSet = true
                }
            }
        }
    } finally {
        // Also after a failed decode or a cancellation, so the icon can be requested again.
        synchronized(loader.pendingIds as HashSet<Long>) {
            (loader.pendingIds as HashSet<Long>).remove(id)
        }
    }
}
