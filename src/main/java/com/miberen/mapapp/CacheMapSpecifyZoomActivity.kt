/*
 * Lets the user pick a zoom range for caching map tiles of a bounding box or a track/route, and
 * shows a preview map with tile count, space needed, free space and network state. onCreate reads
 * the layers, bbox and zoom data from the intent extras, builds the views and the preview
 * fragment, and draws either the bbox overlay or loads the path. onResume works out the upper zoom
 * limit, sets the seekbar and, for a bbox, queues a tile count. The download runs only while the
 * task observer is idle, and onCacheFinished decides where the user goes afterwards. The task
 * observer and the connectivity receiver are created in onResume and released in onPause, so they
 * exist only while the activity is resumed.
 */
package com.miberen.mapapp

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.os.Bundle
import android.os.StatFs
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.text.HtmlCompat
import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.view.InlineLabelAndValueView
import com.miberen.mapapp.view.SegmentsSeekbar
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityUtils
import unnamed.BBoxOverlayReadyAction
import unnamed.BaseActivity
import unnamed.BoundingBoxKt
import unnamed.AppSettings
import unnamed.CacheMapStartJob
import unnamed.CacheMapType
import unnamed.ConnectivityReceiver
import unnamed.ActivityResultListener
import unnamed.EdgeToEdgeHelper
import unnamed.FileUtils
import unnamed.LayerDatabase
import unnamed.ThrottledDispatcher
import unnamed.NetworkStateListener
import unnamed.OverlayCheckedChangeListener
import unnamed.MapCenterAnimation
import unnamed.PathLoadJob
import unnamed.PointPath
import unnamed.SeekbarChangeHandler
import unnamed.SeekbarMode
import unnamed.TaskObserver
import unnamed.TaskServiceListener
import unnamed.TileCalculator
import unnamed.TileCountJob
import unnamed.ZoomActivityClickListener
import unnamed.ZoomAnimation
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import android.text.format.Formatter

/**
 * Activity for specifying a zoom-level for map-caching (e.g. caching a route).
 *
 */
class CacheMapSpecifyZoomActivity : BaseActivity(), TaskServiceListener, NetworkStateListener, ActivityResultListener {

    /**
     * Cache root directory. It is set in onCreate only when a base layer was loaded, and it is the
     * volume used to measure free space.
     */
    @JvmField
    var cacheDir: File? = null

    lateinit var description: TextView

    lateinit var seekBar: SegmentsSeekbar

    lateinit var lavTileCount: InlineLabelAndValueView
    lateinit var lavSpaceNeeded: InlineLabelAndValueView
    lateinit var lavFreeSpace: InlineLabelAndValueView
    lateinit var lavNetwork: InlineLabelAndValueView

    lateinit var rbBaseLayer: RadioButton
    lateinit var rbTiledOverlay: RadioButton

    lateinit var cancelButton: Button
    lateinit var downloadButton: Button

    lateinit var mapViewFragment: AnimatedMapViewFragment

    var baseLayer: TiledMapLayer? = null
    var overlayLayer: TiledMapLayer? = null

    var downloadTask: TaskObserver? = null

    /**
     * Area to cache, parsed from the "bboxString" extra. It stays null when that extra is missing,
     * and then startBBoxDownload does nothing.
     */
    var bbox: BBox84? = null
    var baseScale: Float = 0f

    /**
     * Layer that startDownload caches. onCreate sets it to the base layer, so without a base layer
     * no download can start.
     */
    var selectedLayer: TiledMapLayer? = null

    var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Opaque state carried from the launching intent and passed back to the map activity in
     * onCacheFinished.
     */
    var trimBBoxState: RectF? = null

    /**
     * Bytes available on the cache root's volume. It stays 0 when there is no cache directory.
     */
    var freeSpaceBytes = 0L

    var cacheMapType: CacheMapType = CacheMapType.BBox

    /**
     * Created on first access. It receives the base layer's tile projection in onCreate when that
     * layer has one.
     */
    val tileProjectionHolder by lazy { TileCalculator() }

    /**
     * Path for route caching. startRouteDownload and the path branch of updateDescriptionAndZoom
     * skip their work while it is null.
     */
    var routePath: PointPath? = null
    var trackOrRouteId = -1L

    /**
     * zoomStart comes from the extras and is the low end of the range. zoomMax is recomputed on
     * each resume as the high end.
     */
    var zoomStart = 0
    var zoomMax = 0

    var pendingInit = true

    /**
     * Extras are read before the layout is inflated, because the view setup below uses baseLayer,
     * overlayLayer, bbox and zoomStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let { args ->
            ActivityUtils.getAppSpecifics(this)
            val layerManager = LayerDatabase.getInstance(this)

            if (args.containsKey("cacheMapType")) {
                // The extra is used as an index into the enum entries. A value outside 0 until the
                // entry count throws ArrayIndexOutOfBoundsException.
                cacheMapType = CacheMapType.entries.toTypedArray()[args.getInt("cacheMapType")]
            }

            if (args.containsKey("trackOrRouteId")) {
                trackOrRouteId = args.getLong("trackOrRouteId")
            }

            if (args.containsKey("tcId") || args.containsKey("baseLayerUUID")) {
                val tcId = args.getLong("tcId")
                val uuid = args.getString("baseLayerUUID")?.let { UUID.fromString(it) }
                val id = ILayerManager.LayerId(tcId, uuid)
                // Only a LayerDatabase can load layers here; any other manager type fails with
                // ClassCastException. A missing "tcId" reads as 0L, so a UUID alone still
                // identifies the layer.
                baseLayer = (layerManager as LayerDatabase).loadLayer(this@CacheMapSpecifyZoomActivity, id, null)
                // The tile projection is copied only when the loaded layer exposes one. Otherwise
                // the holder keeps its default source.
                baseLayer?.mapTileProjection?.let { tileProjection ->
                    tileProjectionHolder.tileSource = tileProjection
                }
            }

            // Same lookup scheme as the base layer, keyed by "overlayId" and "overlayUUID".
            if (args.containsKey("overlayId") || args.containsKey("overlayUUID")) {
                val tcId = args.getLong("overlayId")
                val uuid = args.getString("overlayUUID")?.let { UUID.fromString(it) }
                val id = ILayerManager.LayerId(tcId, uuid)
                overlayLayer = (layerManager as LayerDatabase).loadLayer(this@CacheMapSpecifyZoomActivity, id, null)
            }

            if (args.containsKey("bboxString")) {
                bbox =
                    BoundingBoxKt.parseBBox(args.getString("bboxString"))
            }

            if (args.containsKey("zoomStart")) {
                zoomStart = args.getInt("zoomStart")
            }

            if (args.containsKey("baseScale")) {
                baseScale = args.getFloat("baseScale")
            }

            // This is null when the extra is absent.
            trimBBoxState = args.getParcelable("trimBBoxState")
        }

        setContentView(R.layout.activity_cachemap_specify_zoom)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val root = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(root)

            enableEdgeToEdge()
        }

        description = findViewById(R.id.blk_desc)

        val segmentsSeekbarTouchIndicatorView =
            findViewById<SegmentsSeekbarTouchIndicatorView>(R.id.seekbarIndicator)
        segmentsSeekbarTouchIndicatorView.setHintText(getString(R.string.specify_target_zoom))

        seekBar = findViewById(R.id.seekbar)
        seekBar.setIndicatorView(segmentsSeekbarTouchIndicatorView)
        seekBar.mode = SeekbarMode.LowAndHigh

        lavTileCount = findViewById(R.id.lav_tilecount)
        lavSpaceNeeded = findViewById(R.id.lav_space_needed)
        lavFreeSpace = findViewById(R.id.lav_memory)
        lavNetwork = findViewById(R.id.lav_network)

        rbBaseLayer = findViewById(R.id.rbBaseLayer)
        rbBaseLayer.isChecked = true
        // A missing base layer leaves the radio button with an empty label.
        rbBaseLayer.text = baseLayer?.getName(this@CacheMapSpecifyZoomActivity) ?: ""
        rbTiledOverlay = findViewById(R.id.rbTiledOverlay)
        // Without an overlay, the overlay choice is hidden and neither radio button gets a
        // listener.
        overlayLayer?.let {
            rbTiledOverlay.text = it.getName(this)
            rbBaseLayer.setOnCheckedChangeListener(OverlayCheckedChangeListener(this, it, 0))
            rbTiledOverlay.setOnCheckedChangeListener(OverlayCheckedChangeListener(this, it, 1))
        } ?: run { rbTiledOverlay.visibility = View.GONE }

        val cbOverwrite: CheckBox = findViewById(R.id.cbOverwrite)
        // The overwrite option is always hidden on this screen.
        cbOverwrite.visibility = View.GONE

        cancelButton = findViewById(R.id.bt_cancel)
        downloadButton = findViewById(R.id.bt_action)

        // The fragment is built only on first creation. On recreation the fragment manager
        // restores it under the tag "map_frag", and adding it again would create a second copy.
        val f: AnimatedMapViewFragment = if (savedInstanceState == null) {
            val animatedMapViewFragement = AnimatedMapViewFragment()
            val args = Bundle()
            baseLayer?.let {
                args.putLong("layerId", it.id)
                it.uuid?.let { uuid ->
                    args.putString("layerUUID", uuid)
                }
            }
            // Preview zoom span is one level around zoomStart, clamped to the layer. Example:
            // zoomStart 12 with a layer of 3..18 gives a start of 11.0 and an end of 13.0. With
            // zoomStart 3 the start stays 3.0.
            args.putDouble("zoomStart", max((baseLayer?.minZoomLevel ?: 0).toDouble(), (zoomStart - 1).toDouble()))
            args.putDouble("zoomEnd", min(zoomStart + 1, baseLayer?.maxZoomLevel ?: 0).toDouble())
            // The preview is centered on the bbox center when a bbox is present.
            bbox?.let { BBox84.centerOf(it) }?.let {
                args.putParcelable("startPos", it)
            }
            args.putFloat("rcradius", resources.getDimension(R.dimen.dp9))
            animatedMapViewFragement.arguments = args
            supportFragmentManager.beginTransaction().add(R.id.map_frag_container, animatedMapViewFragement, "map_frag")
                .commit()
            animatedMapViewFragement
        } else {
            supportFragmentManager.findFragmentByTag("map_frag") as AnimatedMapViewFragment
        }
        mapViewFragment = f

        // Ordinal 0 draws the bbox overlay. Ordinals 1 and 2 load the path asynchronously on the
        // main dispatcher.
        when (cacheMapType.ordinal) {
            0 -> {
                bbox?.let {
                    val overlayAction = BBoxOverlayReadyAction(it, mapViewFragment, Color.parseColor("#66000000"))
                    // apply the bbox overlay now or as soon as the map view is ready
                    if (mapViewFragment.mapReady) {
                        overlayAction.execute(mapViewFragment.getMapView())
                    } else {
                        mapViewFragment.surfaceListener = overlayAction
                    }
                }
            }

            1, 2 -> {
                CoroutineScope(Dispatchers.Main).launch(block = PathLoadJob(this, null, 1) as suspend CoroutineScope.() -> Unit)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // The label is stored for when the map becomes ready, and it is also applied at once if
        // the map is already ready. This mirrors the overlay handling above.
        val previewText = getString(R.string.preview)
        mapViewFragment.mapLabel = previewText
        if (mapViewFragment.mapReady) {
            mapViewFragment.setMapLabel(previewText)
        }

        seekBar.setSeekbarChangeListener(SeekbarChangeHandler(this, 6))
        cancelButton.setOnClickListener(ZoomActivityClickListener(this, 0))
        downloadButton.setOnClickListener(ZoomActivityClickListener(this, 1))

        // Range, cache directory and free space are set up only with a base layer. Without one,
        // the seekbar keeps its defaults and no free space is shown.
        baseLayer?.let { layer ->
            selectedLayer = layer

            cacheDir = AppSettings.getCacheRoot(this)
            FileUtils.checkDir(cacheDir)

            cacheDir?.let { StatFs(it.absolutePath).availableBytes }

            // This runs before onResume, which later overwrites the low and high values with
            // zoomStart and zoomMax.
            configureSeekbarRange(layer)

            lavTileCount.setValueText("")

            // StatFs counts the bytes available to the app on the volume that holds the cache
            // root.
            freeSpaceBytes = cacheDir?.let { StatFs(it.absolutePath).availableBytes } ?: 0L
            lavFreeSpace.setValueText(Formatter.formatFileSize(this, freeSpaceBytes))
        }

        if (cacheMapType == CacheMapType.Route) {
            title = getString(R.string.cache_map) + " (" + getString(R.string.route) + ")"
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Id 1 is the settings item added in onCreateOptionsMenu. The target activity class name
        // comes from a string resource and is resolved by reflection.
        if (item.itemId == 1) try {
            val activityName = getString(R.string.prefs_activity_cachemap)
            val clazz = Class.forName(activityName)
            val intent = Intent(this, clazz)
            startActivity(intent)
            return true
        } catch (e: ClassNotFoundException) {
            // A class that cannot be found still counts as handled, so the tap does nothing.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This pairs with onResume. The observer is detached and the receiver unregistered, and any
     * exception from unregistering is ignored.
     */
    override fun onPause() {
        super.onPause()
        downloadTask?.detach()

        connectivityReceiver?.let { receiver ->
            try {
                receiver.context.unregisterReceiver(receiver)
            } catch (e: Exception) { /* never mind */
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new observer is created on each resume because onPause detached the previous one.
        downloadTask = TaskObserver(this, null, this)

        val receiver = ConnectivityReceiver(this, this)
        connectivityReceiver = receiver
        receiver.context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        lavNetwork.setValueText(connectivityReceiver?.getNetworkStateText(applicationContext))

        // For a bbox, the limit is one level above zoomStart, capped at the layer maximum:
        // zoomStart 12 with max 18 gives 13. For other types it is the layer maximum minus one, so
        // 18 gives 17. Without a base layer it is 0.
        zoomMax =
            if (cacheMapType == CacheMapType.BBox) min(zoomStart + 1, baseLayer?.maxZoomLevel ?: 0)
            else (baseLayer?.maxZoomLevel ?: 1) - 1

        // The download button is usable only when the range spans more than one level. Example:
        // zoomMax 13 with zoomStart 12 enables it, while zoomMax 0 with no base layer greys it
        // out.
        if (zoomMax > zoomStart) {
            downloadButton.background.colorFilter = null
            downloadButton.alpha = 1f
        } else {
            downloadButton.background.setColorFilter(
                Color.GRAY, PorterDuff.Mode.MULTIPLY
            )
            downloadButton.alpha = .3f
        }
        downloadButton.isEnabled = zoomMax > zoomStart

        seekBar.setValueHigh(zoomMax)
        seekBar.setValueLow(zoomStart)

        // For BBox, a tile count over the shown range, from zoomStart to zoomMax, is queued on every
        // resume.
        if (cacheMapType == CacheMapType.BBox) startBBoxDownload(zoomStart, zoomMax)
    }

    override fun startTask() {}

    override fun onNoNetwork() = lavNetwork.setValueText(R.string.no_network_connection)

    /**
     * After a bbox cache, the map activity is opened with a view extra and the trim state. Other
     * types simply close this screen.
     */
    override fun onCacheFinished() {
        if (cacheMapType == CacheMapType.BBox) {
            val mapAppSpecifics = ActivityUtils.getAppSpecifics(applicationContext) as GermanyMapAppSpecifics
            val mapActIntent = Intent(applicationContext, mapAppSpecifics.mapActivity)
            mapActIntent.action = Intent.ACTION_VIEW
            mapActIntent.putExtra("com.miberen.view.what", "bd_am")
            trimBBoxState?.let { mapActIntent.putExtra("trimBBoxState", it) }
            startActivity(mapActIntent)
        } else finish()
    }

    override fun onNetworkChanged() {
        // This returns quietly when there is no application context.
        applicationContext ?: return
        lavNetwork.setValueText(connectivityReceiver?.getNetworkStateText(applicationContext))
    }

    override fun onCancel() {
        applicationContext ?: return
        lavNetwork.setValueText(connectivityReceiver?.getNetworkStateText(applicationContext))
    }

    /**
     * Both handled request codes start the download. Any other code is ignored.
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        when (requestCode) {
            45655 -> startDownload()

            54546 -> startDownload()
        }
    }

    fun startDownload() {
        selectedLayer?.let {
            // A null observer compares as not false, so the download starts. Only a task that
            // reports non-idle blocks it, and then the user is sent to the cached maps list
            // instead.
            if (downloadTask?.isIdle() == false) {
                Toast.makeText(this, R.string.another_task_running, Toast.LENGTH_SHORT).show()
                startActivity(Intent(this, JPCCachedMapsListActivity::class.java))
            } else {
                CoroutineScope(Dispatchers.Main).launch(block = CacheMapStartJob(this, it, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Both branches set the minimum and then the maximum from the layer. The non-bbox branch also
     * presets the low and high values to the layer minimum and maximum minus one. Example: for a
     * layer of 3..18 this gives a low of 3 and a high of 17.
     */
    fun configureSeekbarRange(layer: TiledMapLayer) {
        if (cacheMapType == CacheMapType.BBox) {
            seekBar.setMinValue(layer.minZoomLevel)
        } else {
            seekBar.setMinValue(layer.minZoomLevel)
            seekBar.setValueLow(layer.minZoomLevel)
            seekBar.setValueHigh(layer.maxZoomLevel - 1)
        }
        seekBar.setMaxValue(layer.maxZoomLevel)
    }

    /**
     * Ordinals 1 and 2 are routed to the path-based count. A missing bbox returns before any
     * control is disabled.
     */
    fun startBBoxDownload(zoomFrom: Int, zoomUntil: Int) {
        val ordinal = cacheMapType.ordinal
        if (ordinal == 1 || ordinal == 2) {
            startRouteDownload(zoomFrom, zoomUntil)
            return
        }

        val cacheBox = bbox ?: return
        tileProjectionHolder

        // The seekbar and the download button stay disabled while the tile count runs, so the
        // range cannot change mid-count.
        seekBar.setEnabled(false)

        downloadButton.background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        downloadButton.alpha = .3f
        downloadButton.isEnabled = false

        var htmlStr = getString(R.string.blk_desc_0_0, zoomFrom, zoomUntil)
        var spanned: Spanned = HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
        description.text = spanned

        CoroutineScope(Dispatchers.Main).launch(block = TileCountJob(this, cacheBox, zoomFrom, zoomUntil, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The base layer and, when one is set, the overlay layer, for the preview map (ActionCoroutine2
     * kind 1); null without a base layer.
     */
    fun loadLayers(): List<TiledMapLayer>? = baseLayer?.let { listOfNotNull(it, overlayLayer) }

    /**
     * Without a loaded path, nothing is disabled and no count starts.
     */
    fun startRouteDownload(zoomFrom: Int, zoomUntil: Int) {
        val trackOrRoute = routePath ?: return

        seekBar.setEnabled(false)

        downloadButton.background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        downloadButton.alpha = .3f
        downloadButton.isEnabled = false

        var htmlStr = getString(R.string.blk_desc_along_path_0_0, zoomFrom, zoomUntil)
        var spanned: Spanned = HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
        description.text = spanned

        CoroutineScope(Dispatchers.Main).launch(block = TileCountJob(this, trackOrRoute, zoomFrom, zoomUntil, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    override fun onPageScrolled(position: Int) {}

    override fun onPageSelected(position: Int) {}

    companion object {
        const val ZERO = 0

        /**
         * Static helper that acts on the passed activity: it rewrites the description for the
         * zoomFrom..zoomUntil range and moves the preview toward targetZoom. For a bbox, the base
         * scale is reset and hasTile is called only when targetZoom lies inside the current map
         * layer's zoom range. For a path, the map animates to targetZoom while centering on the
         * path's middle point.
         */
        @JvmStatic
        fun updateDescriptionAndZoom(
            activity: CacheMapSpecifyZoomActivity,
            zoomFrom: Int,
            zoomUntil: Int,
            targetZoom: Int
        ) {
            val cacheMapType = activity.cacheMapType
            val description = activity.description
            if (cacheMapType == CacheMapType.BBox) {
                val htmlStr = activity.getString(R.string.blk_desc_0_0, zoomFrom, zoomUntil)
                val spanned: Spanned = HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
                description.text = spanned

                val mapViewFragment = activity.mapViewFragment
                val currentLayer = mapViewFragment.getMapView().getTiledMapLayer()
                // A target outside the layer range, or a map without a layer, leaves the preview
                // unchanged.
                if (currentLayer != null && targetZoom >= currentLayer.minZoomLevel && targetZoom <= currentLayer.maxZoomLevel) {
                    mapViewFragment.getMapView().setBaseScale(1f)
                    mapViewFragment.getMapView().hasTile(targetZoom)
                }
            } else {
                val htmlStr = activity.getString(R.string.blk_desc_along_path_0_0, zoomFrom, zoomUntil)
                val spanned: Spanned = HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
                description.text = spanned

                activity.routePath?.let {
                    // The middle index is size / 2, so 5 points give index 2 and 4 points also
                    // give index 2. A null entry there skips the animation.
                    val point = it.points[it.points.size / 2] ?: return@let
                    val mapViewFragment = activity.mapViewFragment
                    // zoom to the target level while moving to the middle of the path
                    val animationSet = ThrottledDispatcher(null as Function0<*>?)
                    val animations = animationSet.target as ArrayList<Any>
                    animations.add(ZoomAnimation(mapViewFragment.getMapView().getZoomLevel(), targetZoom))
                    animations.add(
                        MapCenterAnimation(mapViewFragment.getMapView().fillMapCenter(AGeoPoint()), point)
                    )
                    mapViewFragment.getMapView().startAnimation(animationSet)
                }
            }
        }
    }
}
