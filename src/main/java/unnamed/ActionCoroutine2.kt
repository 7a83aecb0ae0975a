/*
 * Runs one of thirty small coroutine tasks, picked by the integer kind, against a target that run
 * casts to the type that branch expects. Most branches do their slow part inside withContext on
 * the IO or Default dispatcher and then apply the result to views, overlays, dialogs or
 * preferences in the caller's own context. The only state is count, which just the secondary
 * constructor sets and just kind 12 reads. Callers must pair kind and target type, since a
 * mismatch throws ClassCastException at the cast. Kind 12 returns a drawable, kind 27 never
 * returns normally, and the other branches return Unit.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import com.miberen.mapapp.CacheMapSpecifyZoomActivity
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.MapAppStartActivity2
import com.miberen.mapapp.UnsavedTrackDataActivity
import com.miberen.mapapp.WaypointDetailsActivity
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.miberen.mapapp.prefs.BaseStyleDialogPreference
import com.miberen.mapapp.prefs.ColorPalettePreference
import com.miberen.mapapp.util.RecoveryStartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Date

/**
 * Coroutine body shared by several screens; [kind] selects the task that runs on [target].
 */
internal class ActionCoroutine2(private val target: Any?, private val kind: Int) {
    /**
     * Stays 0 unless the secondary constructor sets it, so a zero count draws no badge.
     */
    private var count = 0

    /** Builds the messages icon with a badge showing [count]. */
    constructor(count: Int, context: Context) : this(context, 12) {
        // Assigned after the primary constructor has run with kind 12, so run12 receives the
        // caller's count.
        this.count = count
    }

    /**
     * Every kind not listed, including negative values or values above 28, falls to the else
     * branch and is cast to WaypointDetailsActivity.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> run0(target as BaseStyleDialogPreference)
        1 -> run1(target as CacheMapSpecifyZoomActivity)
        2 -> run2(target as RouteLoadFragment)
        3 -> run3(target as TextValueLoader)
        4 -> run4(target as ColorPalettePreference)
        5 -> run5(target as CompareMapsActionCallback)
        6 -> run6(target as AutoDismissDialogFragment)
        7 -> run7(target as PointOverlayLoader)
        // Collects the flow only for its side effects, discarding each value, and returns when the
        // flow completes.
        8 -> (target as Flow<*>).collect()
        9 -> {
            (target as DataRefreshTask).execute()
            // Forces this branch's value to Unit whatever execute returns.
            Unit
        }
        10 -> run10(target as TileCacheStatsFragment)
        11 -> run11(target as ManageLayersListFragmentActivity)
        // run12 is not suspending and its BitmapDrawable becomes the value of run.
        12 -> run12(target as Context, count)
        13 -> run13(target as ApplicationTaskFragment)
        14 -> run14(target as ItemListLoader)
        15 -> {
            (target as SuspendAction).action()
            Unit
        }
        16 -> run16(target as TextListActivity)
        17 -> run17(target as RecoveryStartActivity)
        18 -> run18(target as FlowObserver)
        19 -> run19(target as BackgroundTaskDialog)
        20 -> run20(target as MapDataLoader)
        21 -> run21(target as ListDataLoader)
        22 -> run22(target as BaseMapActivity)
        23 -> run23(target as ImagePreviewHost)
        24 -> run24(target as TrackTaskDialog)
        25 -> run25(target as TrackDeleteActivity)
        26 -> run26(target as UnsavedTrackDataActivity)
        27 -> run27(target as UsedStopLocationsDialogFragment)
        28 -> run28(target as WmsServerSelectionDialog)
        else -> run29(target as WaypointDetailsActivity)
    }

    /**
     * The icon is built off the main thread, and the preference is updated after withContext
     * returns to the caller's context.
     */
    private suspend fun run0(preference: BaseStyleDialogPreference) {
        val icon = withContext(Dispatchers.IO) {
            preference.createStyleIcon()
        }
        preference.icon = icon
    }

    /**
     * Nothing happens when loadLayers returns null. Otherwise the layers go to a map view task,
     * and a route download starts for the base layer's zoom range minus its top level, for example
     * minimum 5 and maximum 15 give levels 5 through 14.
     */
    private suspend fun run1(activity: CacheMapSpecifyZoomActivity) {
        val layers = withContext(Dispatchers.IO) {
            activity.loadLayers()
        }
        if (layers != null) {
            val mapViewFragment = activity.mapViewFragment
            val task = MapViewTask(0, mapViewFragment, layers)
            // runs at once when the map is ready, else once it gets ready
            if (mapViewFragment.mapReady) {
                task.execute(mapViewFragment.getMapView())
            } else {
                mapViewFragment.surfaceListener = task
            }

            // Skipped when there is no base layer, while the layers are still applied.
            activity.baseLayer?.let { baseLayer ->
                activity.startRouteDownload(baseLayer.minZoomLevel, baseLayer.maxZoomLevel - 1)
            }
        }
    }

    /**
     * After a non-null route is shown and zoomed to, the fragment removes itself from its
     * activity, and only then are the map controls updated.
     */
    private suspend fun run2(fragment: RouteLoadFragment) {
        val route = withContext(Dispatchers.Default) {
            fragment.loadRoute()
        }
        if (route != null) {
            val mapActivity = fragment.mapActivity
            val overlay = mapActivity.overlayManager?.getOverlay(29)
            (overlay!! as RouteOverlay2).setRoute(route)
            mapActivity.zoomToBounds(route.bounds, 0)
            mapActivity.actionModeHelper?.showRouteSheet(route.header.id)
            fragment.mapActivity.supportFragmentManager.beginTransaction().remove(fragment).commit()
            fragment.mapActivity.updateMapControls()
        }
    }

    /**
     * A null or blank result leaves the live value unchanged, so observers keep the previous text.
     */
    private suspend fun run3(loader: TextValueLoader) {
        val text = withContext(Dispatchers.IO) {
            loader.loadText()
        }
        if (!text.isNullOrBlank()) {
            loader.liveText.value = text
        }
    }

    /**
     * Same pattern as run0: the palette icon is built on IO and set as the preference icon
     * afterwards.
     */
    private suspend fun run4(preference: ColorPalettePreference) {
        val icon = withContext(Dispatchers.IO) {
            preference.createPaletteIcon()
        }
        preference.icon = icon
    }

    /**
     * Builds the compared layer on IO, sets it as a half-opaque tiled overlay, and sets the
     * seekbar's mapper to 50 so the slider matches the layer's opacity.
     */
    private suspend fun run5(mode: CompareMapsActionCallback) {
        val mapView = mode.mapView
        val context = mode.appContext
        ServiceLocator.getAppSpecifics(context)
        val layerRepository = MapLayerDbHelper.getAppComponent(context)
        val layer = withContext(Dispatchers.IO) {
            LayerProvider.getTiledMapLayer(layerRepository, context, LayerId.fromLayerInfo(mode.opacityListener))
        }
        if (layer != null) {
            mode.newBaseLayer = layer
            layer.opacity = 50f
            mapView.setTiledOverlay(layer)
            // Falls back to an empty name when the map view has no tiled layer, giving a subtitle
            // such as " | Overlay".
            val baseName = mapView.getTiledMapLayer()?.getName(context) ?: ""
            val overlayName = layer.getName(context)
            mode.actionMode?.subtitle = "$baseName | $overlayName"
            mode.seekbar.setLabel(overlayName)
            val valueMapper = OpacityValueMapper()
            valueMapper.owner = mode
            mode.seekbar.valueMapper = valueMapper
            (mode.seekbar.valueMapper as OpacityValueMapper).value = 50f
            mode.seekbar.invalidate()
            mode.actionMode?.invalidate()
        }
    }

    /**
     * Waits one second, lets a listening activity react on the main dispatcher, then dismisses the
     * dialog. The dismissal happens even when the activity is null or not a listener.
     */
    private suspend fun run6(dialogFragment: AutoDismissDialogFragment) {
        delay(1000L)
        val activity = dialogFragment.activity
        if (activity != null && activity is AutoDismissListener) {
            withContext(Dispatchers.Main) {
                activity.onAutoDismiss()
            }
        }
        dialogFragment.dialog?.dismiss()
    }

    private suspend fun run7(loader: PointOverlayLoader) {
        val points = withContext(Dispatchers.Default) {
            loader.loadPoints()
        }
        if (points != null) {
            val mapView = loader.mapHost.getMapView()
            val overlay = WayPointOverlay(loader.context, 1f)
            overlay.setPoints(points)
            mapView.addOverlayItem(overlay, null)
            mapView.postInvalidate()
        }
    }

    /**
     * Tile statistics are computed whether or not the activity is still alive, and the dialog is
     * shown only when it is neither finishing nor destroyed.
     */
    private suspend fun run10(fragment: TileCacheStatsFragment) {
        val stats = withContext(Dispatchers.IO) {
            fragment.computeTileSizeStats()
        }
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val dialog = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putString("title", "Average Tile Size")
            // Integer division, so 1000 bytes over 3 tiles gives 333. With no tiles the average is
            // -1 and is passed to the formatter as is.
            val avgSize = if (stats.tileCount > 0) stats.totalSize / stats.tileCount else -1L
            bundle.putString(
                "msg",
                "Avg tile size: " + DistanceFormatter.formatBytes(activity, avgSize) +
                    "\nMin tile size: " + DistanceFormatter.formatBytes(activity, stats.minSize) +
                    "\nMax tile size: " + DistanceFormatter.formatBytes(activity, stats.maxSize) +
                    "\n\nTile count:     " + stats.tileCount
            )
            dialog.arguments = bundle
            DialogUtils.showDialog(activity, dialog, "dialog")
        }
    }

    private suspend fun run11(activity: ManageLayersListFragmentActivity) {
        // The cache walk result is stored on the activity before the dialog is built, where later
        // handling of the confirm action can read it.
        activity.pendingDelete = withContext(Dispatchers.IO) {
            DistributionFetcher(activity, CacheRef(), 4).invoke(this) as FileRecord
        }
        val dialog = AlertDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", activity.getString(R.string.delete_cache_confirm))
        bundle.putString("bt.pos.txt", activity.getString(R.string.delete))
        // This assumes the cache walk returned non-null. A null result throws
        // NullPointerException here, before any dialog is built.
        val dir = activity.pendingDelete!!.file
        val fileCount = activity.pendingDelete!!.startOffset
        val size = DistanceFormatter.formatBytes(activity, activity.pendingDelete!!.endOffset.toLong())
        val confirm = activity.getString(R.string.delete_cache_confirm)
        bundle.putString("msg", "The directory $dir contains $fileCount files ($size)\n$confirm")
        bundle.putInt("action", 134)
        dialog.arguments = bundle
        val fragmentManager = activity.supportFragmentManager
        try {
            val transaction = fragmentManager.beginTransaction()
            // Any fragment already tagged "dialog" is removed in the same transaction, so the new
            // dialog replaces it instead of stacking on it.
            val previous = fragmentManager.findFragmentByTag("dialog")
            if (previous != null) {
                transaction.remove(previous)
            }
            dialog.show(transaction, "dialog")
        } catch (e: Exception) {
            // the dialog is not shown when the fragment manager refuses it
        }
    }

    /**
     * Draws the messages icon into an ARGB bitmap of its intrinsic size, then draws the count
     * label over the same canvas when the count is positive.
     */
    private fun run12(context: Context, count: Int): BitmapDrawable {
        val res = context.resources

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_nav_messages_daynight)!!

        val bm = drawable.intrinsicWidth.let { w ->
            drawable.intrinsicHeight.let { h ->
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }
        }
        val canvas = Canvas(bm)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        // the count is drawn as a round badge
        if (count > 0) {
            val width = bm.width.toFloat()
            val padding = res.getDimension(R.dimen.dp6)
            val drawerBgColor = ContextCompat.getColor(context, R.color.bg_app_drawer_daynight)
            val waitingColor = ContextCompat.getColor(context, R.color.jk_icon_bg_daynight_waiting)
            // The count is drawn in full, so 7 shows as "7" and 120 shows as "120".
            val text = count.toString()
            val textSize = res.getDimension(R.dimen.dp12)
            val hAlign = HAlign.LEFT
            val vAlign = AnchorPosition.BOTTOM
            val label =
                TextLabel(context, text, textSize, waitingColor, drawerBgColor, hAlign, vAlign, padding)
            label.setShape(ShapeType.Circle)
            label.hAlign = hAlign
            label.anchorSide = vAlign
            label.draw(canvas, width, -0f)
        }

        return BitmapDrawable(context.resources, bm)
    }

    /**
     * The application is null when the fragment is not attached to an activity, and that null is
     * passed on as is.
     */
    private suspend fun run13(fragment: ApplicationTaskFragment) {
        val application: Application? = fragment.activity?.application
        AppInitializer.runWithApplication(application, DeferredActionRunner(fragment, 21))
    }

    /**
     * Items are loaded on IO and shown on the main dispatcher, whatever dispatcher started this
     * coroutine.
     */
    private suspend fun run14(loader: ItemListLoader) {
        val items = withContext(Dispatchers.IO) {
            loader.loadItems()
        }
        withContext(Dispatchers.Main) {
            loader.showItems(items)
        }
    }

    /**
     * The adapter is built from the entries as loaded, and each entry is shown in a one-line
     * system list row.
     */
    private suspend fun run16(activity: TextListActivity) {
        val entries = withContext(Dispatchers.IO) {
            activity.loadEntries()
        }
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, entries)
        activity.listView.adapter = adapter
    }

    /**
     * Waits two and a half seconds, runs recovery on IO, then opens the start activity with the
     * recovery_mode extra and closes this one.
     */
    private suspend fun run17(activity: RecoveryStartActivity) {
        delay(2500L)
        withContext(Dispatchers.IO) {
            activity.runRecovery()
        }
        ServiceLocator.getAppSpecifics(activity)
        val intent = Intent(activity, MapAppStartActivity2::class.java)
        intent.putExtra("recovery_mode", true)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * distinctUntilChangedBy drops values whose key equals the previous one, and collectLatest
     * cancels an unfinished onValue when a new value arrives. Keys A, A, B call onValue for the
     * first A and for B.
     */
    private suspend fun run18(observer: FlowObserver) {
        observer.flow.distinctUntilChangedBy(observer.keySelector).collectLatest {
            observer.onValue(it)
        }
    }

    /**
     * Views are updated and the dialog closed only after the work finishes. If doWork throws,
     * neither happens.
     */
    private suspend fun run19(dialog: BackgroundTaskDialog) {
        withContext(Dispatchers.IO) {
            dialog.doWork()
        }
        dialog.updateViews()
        dialog.close()
    }

    /**
     * The flags change only after load returns, so loading stays true while the work runs and both
     * flags are left as they were if it throws.
     */
    private suspend fun run20(loader: MapDataLoader) {
        withContext(Dispatchers.Default) {
            loader.load()
        }
        loader.loaded = true
        loader.loading = false
        loader.mapView?.refresh()
    }

    /**
     * Same flow as run14: load on IO, then show on the main dispatcher.
     */
    private suspend fun run21(loader: ListDataLoader) {
        val items = withContext(Dispatchers.IO) {
            loader.loadItems()
        }
        withContext(Dispatchers.Main) {
            loader.showItems(items)
        }
    }

    /**
     * Waypoints are always loaded and applied. Marker items are loaded only when the feature check
     * passes, and the early return skips them otherwise.
     */
    private suspend fun run22(activity: BaseMapActivity) {
        val items = withContext(Dispatchers.IO) {
            activity.loadOverlayItems()
        }
        // An empty result leaves the overlay's existing points in place.
        if (items.isNotEmpty()) {
            val overlay = activity.overlayManager?.getOverlay(2) as WayPointOverlay?
            overlay?.setPoints(items)
            activity.getMapView().postInvalidate()
        }
        val application = activity.application
        val appContext = application.applicationContext
        val featureCheck = ServiceLocator.getAppSpecifics(appContext).createLayerFactory(application)!!
        if (!featureCheck.isFeatureEnabled(appContext, 65536)) {
            return
        }
        val markers = withContext(Dispatchers.IO) {
            activity.loadMarkerItems()
        }
        if (markers.isNotEmpty()) {
            val overlay = activity.overlayManager?.getOverlay(27) as MapLayer?
            if (overlay != null) {
                OverlayUtils.showItems(overlay, activity, markers, MapActivityCallback(activity, 4))
            }
        }
    }

    /**
     * No dialog appears when the bitmap is null. Otherwise the bitmap is passed to the dialog
     * under the "bmp" key.
     */
    private suspend fun run23(host: ImagePreviewHost) {
        val bitmap = withContext(Dispatchers.IO) {
            host.createBitmap()
        }
        if (bitmap != null) {
            val dialog = ImageDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("bmp", bitmap)
            dialog.arguments = bundle
            DialogUtils.showDialogFragment(host, dialog)
        }
    }

    /**
     * Same order as run19: work on IO, then update views, then close.
     */
    private suspend fun run24(dialog: TrackTaskDialog) {
        withContext(Dispatchers.IO) {
            dialog.doWork()
        }
        dialog.updateViews()
        dialog.close()
    }

    /**
     * The toast appears only after deleteTrack returns. An exception skips it and propagates to
     * the caller.
     */
    private suspend fun run25(activity: TrackDeleteActivity) {
        withContext(Dispatchers.IO) {
            activity.deleteTrack()
        }
        Toast.makeText(activity, R.string.track_deleted, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both lookups run on IO. A missing unsaved record, or no match in findRecord, leaves tile
     * download and the summary fields untouched.
     */
    private suspend fun run26(activity: UnsavedTrackDataActivity) {
        val store = ExportHolder.getInstance(activity)
        val trackData = withContext(Dispatchers.IO) {
            store.loadUnsavedRecord(activity, System.currentTimeMillis())?.let { store.findRecord(-1, it.id) }
        }

        val tile = trackData
        if (tile != null) {
            @Suppress("UNCHECKED_CAST")
            activity.mapFrag.downloadTiles(tile, true, -1L, -1, LazyValueProvider(18) as () -> Unit)
        }

        // The date, duration and distance views are filled only when a record was found.
        val summary = trackData?.let { TrackSummary(it) }
        if (summary != null) {
            activity.tvDate.text = DateFormats.dateTimeFormat.format(Date(summary.date))
            activity.tvDuration.text = DistanceFormatter.formatDuration(summary.duration)
            activity.tvDist.text =
                DistanceFormatter.formatDistance(summary.distance, false, null).format(activity, FormatStyle2.NORMAL)
        }
    }

    /**
     * Declared Nothing because collecting this flow never completes normally, so the coroutine
     * runs until it is cancelled.
     */
    private suspend fun run27(fragment: UsedStopLocationsDialogFragment): Nothing =
        fragment.viewModel.isBusy.collect(EventCollector(fragment, 4))

    /**
     * Network access, JSON parsing and each cast share one try block, so any failure yields a
     * LoadResult with no servers and the exception set as its error.
     */
    private suspend fun run28(fragment: WmsServerSelectionDialog) {
        var result: LoadResult
        try {
            val fetcher = HttpClient()
            val context = fragment.requireContext()
            val json = fetcher.fetch(ServiceUrls.get(context).getUrl(11)).body
            val servers = ArrayList<WmsLayerInfo>()
            if (json != null) {
                val jsonArray = JSONObject(json).getJSONArray("wmsindex")
                val length = jsonArray.length()
                // Null array slots are skipped, and entries whose title is missing or blank are
                // dropped. With three entries, one null and one with a blank title, one server is
                // kept.
                for (i in 0 until length) {
                    if (!jsonArray.isNull(i)) {
                        val entry = jsonArray.get(i) as JSONObject
                        val server = entry.get("server") as JSONObject
                        val info = WmsLayerInfo()
                        info.url = WmsServerSelectionDialog.optStringOrNull("gcurl", server)
                        info.region = WmsServerSelectionDialog.optStringOrNull("region", server)
                        info.area = WmsServerSelectionDialog.optStringOrNull("area", server)
                        info.title = WmsServerSelectionDialog.optStringOrNull("title", server)
                        info.abstractText = WmsServerSelectionDialog.optStringOrNull("abstract", server)
                        info.crs = WmsServerSelectionDialog.optStringOrNull("crs", server)
                        info.bbox = WmsServerSelectionDialog.optStringOrNull("bbox", server)
                        info.formats = WmsServerSelectionDialog.optStringOrNull("formats", server)
                        val title = info.title
                        if (title != null && !title.isBlank()) {
                            servers.add(info)
                        }
                    }
                }
            }
            result = LoadResult(servers)
        } catch (e: Exception) {
            result = LoadResult(null)
            result.error = e
        }
        // The result is always delivered on the main dispatcher, on success or failure.
        withContext(Dispatchers.Main) {
            fragment.onServersLoaded(result)
        }
    }

    /**
     * The toast follows successful completion of finishOperation on IO, as in run25.
     */
    private suspend fun run29(activity: WaypointDetailsActivity) {
        withContext(Dispatchers.IO) {
            activity.finishOperation()
        }
        Toast.makeText(activity, R.string.op_finished_successfully, Toast.LENGTH_SHORT).show()
    }
}
