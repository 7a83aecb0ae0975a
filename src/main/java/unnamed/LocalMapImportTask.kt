/*
 * Runs one of five suspendable jobs picked by an integer kind, behind a single suspend function
 * type so it can be passed as a coroutine block. The values each job needs sit in six untyped
 * positional slots. Each secondary constructor fills the slots for its kind, and invoke casts them
 * back, so a slot holding the wrong type throws ClassCastException. The map import, nearby-item
 * and waypoint jobs do their heavy part in BackgroundLoadTask or BackgroundWorkTask under
 * withContext on a background dispatcher. They get side results back through Ref holders and then
 * update views in the caller's context.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.miberen.germany.R
import com.miberen.mapapp.AddLocalRenderedMapActivity
import com.miberen.mapapp.LocalRenderedTiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.WayPoint
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspendable work selected by [kind]; the meaning of the captured values depends on it.
 * Kind 0 imports the user selected map file.
 */
class LocalMapImportTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?
) : suspend (Any?) -> Any? {

    /**
     * Kind 3 is the only form that uses the first slot, which holds the context.
     */
    constructor(
        context: Context,
        onSaved: () -> Unit,
        dataset: MapDatabaseHelper,
        repository: View2,
        state: MutableState<*>,
        state1: MutableState<*>
    ) : this(3, context, onSaved, dataset, repository, state, state1)

    /**
     * Kind 0 leaves the first three slots null and puts its values in slots four to six.
     */
    constructor(
        activity: AddLocalRenderedMapActivity,
        file: File,
        layer: LocalRenderedTiledMapLayer
    ) : this(0, null, null, null, activity, file, layer)

    /**
     * Here the kind comes last and the first slot is always null. This form serves kind 4 and any
     * kind that falls through to restoreWaypoints.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        kind: Int
    ) : this(kind, null, second, third, fourth, fifth, sixth)

    /**
     * Kind 1 fills slots three to six and leaves the first two null.
     */
    constructor(
        items: List<*>,
        host: NearbyItemsHost,
        context: Context,
        location: Location
    ) : this(1, null, null, items, host, context, location)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> importMap(
            fourth as AddLocalRenderedMapActivity,
            fifth as File,
            sixth as LocalRenderedTiledMapLayer
        )
        1 -> loadItems(third as List<*>, fourth as NearbyItemsHost, fifth as Context, sixth as Location)
        3 -> saveDataset(
            first as Context,
            second as () -> Unit,
            third as MapDatabaseHelper,
            fourth as View2,
            fifth as MutableState<*>,
            sixth as MutableState<*>
        )
        4 -> loadResource(
            second as ResourceProvider,
            third as Context,
            fourth as LoadParams,
            fifth as MutableState<LoadResult?>,
            sixth as State<*>
        )
        else -> restoreWaypoints(
            second as Context,
            third as WayPointOverlay,
            fourth as WayPointOverlay,
            fifth as Bundle,
            sixth as String
        )
    }

    /**
     * The background task returns the map's bounding box or null, filling errorRef, initValuesRef
     * and center along the way. A null box with an error shows an alert, and a null box without
     * one does nothing.
     */
    private suspend fun importMap(
        activity: AddLocalRenderedMapActivity,
        file: File,
        layer: LocalRenderedTiledMapLayer
    ) {
        val errorRef = Ref.ObjectRef<Exception?>()
        val initValuesRef = Ref.ObjectRef<ItemBase>()
        val center = AGeoPoint()
        val box = withContext(
            Dispatchers.Default,
            BackgroundLoadTask(activity, initValuesRef, layer, file, center, errorRef)
        ) as BBox84?
        if (box != null) {
            activity.bbox.expandToInclude(box)
            // Missing initValues gives -1, and only positive values are written to the max zoom
            // field.
            val maxZoomInitial = initValuesRef.element?.maxZoom ?: -1
            if (maxZoomInitial > 0) {
                activity.etMaxZoom.setText(maxZoomInitial.toString())
            }

            val tileCacheRoot = AppSettings.getCacheRoot(activity)
            // The temp file becomes <cache root>/tilecache/<current millis>, so each import gets a
            // name based on the time it started.
            val tileCacheName = System.currentTimeMillis().toString()
            val tc = File(tileCacheRoot, "tilecache/")
            activity.tempFile = File(tc, tileCacheName)

            val tco = LocalRenderParams(
                activity.applicationContext as Application,
                file.absolutePath,
                activity.etLabel.text.toString(),
                tileCacheRoot,
                tileCacheName,
                ".jpg",
                box,
                0,
                20,
                256,
                null,
                null
            )

            ActivityUtils.forContext(activity).getMapLayerStore(activity)
            layer.init(activity, tco, null)

            val tileSz = activity.resources.getDimensionPixelSize(R.dimen.dip256)
            val minZoomLevel = layer.minZoomLevel
            // This is reached only with a non-null box, and it throws if the background task never
            // set initValues.
            val initValues = initValuesRef.element
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property initValues has not been initialized"
                )
            // A count other than -1 is taken as the minimum zoom. Otherwise the computed level
            // plus one is raised to the layer's minimum, so a computed level of 5 with a layer
            // minimum of 3 gives 6.
            val zoomMin = if (initValues.getCount() != -1) {
                initValues.getCount()
            } else {
                max(minZoomLevel, GeoConstants.computeZoomLevel(box, tileSz, tileSz, 1f, 20, 256) + 1)
            }
            activity.etMinZoom.setText(zoomMin.toString())

            // The preview is centred on the point the background task wrote into center.
            activity.mapPreviewFragment.applyPreviewState(activity, MapOptions(
                layer,
                center.latitude,
                center.longitude,
                zoomMin,
                true,
                true,
                true
            ).apply {
                showZoomControls = false
            })

            // Layers that return no configuration view leave the group untouched, and the activity
            // is not registered as their listener.
            val renderCfgView = layer.onCreateView(activity, activity.layoutInflater)
            if (renderCfgView != null) {
                activity.renderConfigGroup.addView(renderCfgView)
                activity.renderConfigGroup.visibility = View.VISIBLE
                layer.listener = activity
            }
        } else {
            val error = errorRef.element
            if (error != null) {
                val dlg = DialogUtils.createAlertDialog(
                    activity.getString(R.string.error_occurred),
                    ActivityUtils.getErrorMessage("", error)
                )
                // The action is added only when the dialog already has arguments.
                dlg.arguments?.putInt("action", 4711)
                DialogUtils.showDialog(
                    activity,
                    dlg,
                    "dialog"
                )
            }
        }
    }

    /**
     * Count and flag are filled by the background task next to the returned list, so they are read
     * only after withContext returns. All three are then delivered to the host on the main thread.
     */
    private suspend fun loadItems(
        items: List<*>,
        host: NearbyItemsHost,
        context: Context,
        location: Location
    ) {
        val countRef = Ref.IntRef()
        val flagRef = Ref.BooleanRef()
        val list = withContext(
            Dispatchers.Default,
            BackgroundLoadTask(items, host, flagRef, context, location, countRef)
        ) as ArrayList<*>
        withContext(Dispatchers.Main) { host.showNearbyItems(list, countRef.element, flagRef.element) }
    }

    private suspend fun saveDataset(
        context: Context,
        onSaved: () -> Unit,
        dataset: MapDatabaseHelper,
        repository: View2,
        state: MutableState<*>,
        state1: MutableState<*>
    ) {
        // The toast and onSaved run in the caller's context only after the IO work finishes. A
        // failure there propagates and skips both.
        withContext(Dispatchers.IO, BackgroundWorkTask(dataset, context, repository, state, state1, 2))
        Toast.makeText(context, R.string.map_dataset_saved, Toast.LENGTH_SHORT).show()
        onSaved()
    }

    private suspend fun loadResource(
        provider: ResourceProvider,
        context: Context,
        params: LoadParams,
        resultState: MutableState<LoadResult?>,
        errorState: State<*>
    ) {
        try {
            // Only IOException reaches the error handler. Any other exception propagates, and
            // resultState keeps its previous value.
            val loader = provider.open()
            resultState.value = loader.load(LoadRequest(context, params)) as LoadResult?
        } catch (e: IOException) {
            // the error handler has to be present
            (errorState.value as ErrorHandler).onError(e)
        }
    }

    /**
     * Loads the waypoints saved in the bundle under the prefix on the IO dispatcher. It applies
     * them to the layer unless the owner has already loaded points.
     */
    private suspend fun restoreWaypoints(
        context: Context,
        layer: WayPointOverlay,
        owner: WayPointOverlay,
        bundle: Bundle,
        prefix: String
    ) {
        val waypointManager = WayPointManager.getInstance(context)
        // The layer is held weakly across the IO work, so a layer collected in the meantime is
        // skipped.
        val layerRef = WeakReference(layer)
        val list = withContext(
            Dispatchers.IO,
            BackgroundWorkTask(bundle, prefix, waypointManager, layerRef, owner, 4)
        ) as ArrayList<*>
        // An empty list or an already loaded owner leaves the layer untouched. loaded is checked
        // again after the weak reference is resolved.
        if (list.isNotEmpty() && !owner.loaded) {
            val target = layerRef.get()
            if (target != null && !owner.loaded) {
                @Suppress("UNCHECKED_CAST")
                target.setPoints(list as List<WayPoint>)
                // The focused point is read from the prefixed "focused" key and is applied only
                // when present.
                val focused = bundle.getParcelable<WayPoint>(MapOverlay.prefixKey(prefix, "focused"))
                if (focused != null) {
                    target.setFocusedPoint(focused)
                }
                // The redraw happens only when the layer is attached to a map view.
                target.mapView?.invalidate()
            }
        }
    }
}
