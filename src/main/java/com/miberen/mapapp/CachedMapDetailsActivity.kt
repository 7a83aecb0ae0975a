/*
 * Shows the stored metadata of one bulk-downloaded map next to a map preview of its area. onCreate
 * looks up the CachedMapInfo for the "blk_id" extra and the matching layer, fills the text views,
 * and fits the map's bounding box to the screen within the cached zoom range. It then builds a
 * preview layer for the TileMapPreviewFragment and draws the box over it. The looked-up
 * cachedMapInfo is the state shared by every method: when it is null, the views keep their layout
 * defaults and the menu items fall through to the superclass. The menu offers a coverage view and
 * a restart of the download, and the restart item appears only while some tiles are still missing.
 */
package com.miberen.mapapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import unnamed.BaseMapActivity
import unnamed.BulkManager
import unnamed.CacheControlParser
import unnamed.GeoConstants
import unnamed.DistanceFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.LayerInfo2
import unnamed.LayerDatabase
import unnamed.MapOptions
import unnamed.LayerIdCreator
import unnamed.TileMapPreviewAction
import unnamed.requireApp

/**
 * Show details of a cached map (metadata) with a preview.
 */
class CachedMapDetailsActivity : BaseMapActivity() {

    /**
     * Set at the start of onCreate; only onCreate uses it.
     */
    private lateinit var bulkMan: BulkManager
    private val percentFormat = NumberFormat.getPercentInstance()
    private val coordinateFormat = DecimalFormat("##.###", DecimalFormatSymbols(Locale.US))

    /**
     * Stays null when the intent carries no "blk_id" or the lookup finds nothing, and every method
     * checks it before use.
     */
    private var cachedMapInfo: BulkDownloadManager.CachedMapInfo? = null
    /**
     * Only the description is read from it; it stays null when no layer matches the cached map's
     * long id and uuid.
     */
    @JvmField var layerInfo: LayerInfo2? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bulkMan = BulkManager.getInstance(this)

        // -1 is the default for a missing extra, so in that case no lookup happens.
        val bldId = intent.getLongExtra("blk_id", -1)
        if (bldId != -1L) {
            val cmi = bulkMan.getCachedMapInfo(bldId)
            cachedMapInfo = cmi
            if (cmi != null) {
                requireApp()
                val layerManager = getLayerManager()
                layerInfo =
                    (layerManager as LayerDatabase).findLayer(LayerIdCreator.create(cmi.layerLongId, cmi.layerUuid))
            }
        }

        setContentView(R.layout.frag_cached_map_details)

        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            EdgeToEdgeHelper.applyWindowInsets(contentView)
            enableEdgeToEdge()
        }

        // A local copy of the mutable property lets Kotlin smart-cast it to non-null for the rest
        // of the block.
        val cachedMapInfo = this.cachedMapInfo
        if (cachedMapInfo != null) {
            setTitle("")
            findViewById<TextView>(R.id.tv_layer).text = cachedMapInfo.layerName
            findViewById<TextView>(R.id.tv_date).text =
                CacheControlParser.formatTimestamp(cachedMapInfo.timestamp)
            findViewById<TextView>(R.id.tv_name).text = cachedMapInfo.name
            val tvDesc = findViewById<TextView>(R.id.tv_desc)
            val desc: String? = layerInfo?.description
            if (desc != null && !desc.isBlank()) {
                tvDesc.text = desc
            } else {
                // The parent container is hidden, not just the text view, so an empty or blank
                // description leaves no empty block behind.
                val metaBlock: ViewGroup = tvDesc.parent as ViewGroup
                metaBlock.visibility = View.GONE
            }
            // Any type other than "track" or "route", null included, is labelled as a bounding
            // box.
            findViewById<TextView>(R.id.tv_cache_type).text = when (cachedMapInfo.type) {
                "track" -> getString(R.string.track)
                "route" -> getString(R.string.route)
                else -> getString(R.string.bbox)
            }
            val tvLayerType = findViewById<TextView>(R.id.tv_layer_type)
            findViewById<TextView>(R.id.tv_zoom).text =
                cachedMapInfo.zoomStart.toString() + " - " + cachedMapInfo.zoomEnd
            // One point is filled first with the north-west corner and then overwritten with the
            // south-east corner.
            val p = AGeoPoint()
            cachedMapInfo.bbox?.getNorthWest(p)
            // The format keeps at most three fraction digits and drops trailing zeros. With US
            // symbols the separator is always a dot, so 52.51234 prints as "52.512" and 13.4 as
            // "13.4".
            var sBox = "N " + coordinateFormat.format(p.latitude) + ", W " + coordinateFormat.format(p.longitude)
            cachedMapInfo.bbox?.getSouthEast(p)
            sBox += "\nS " + coordinateFormat.format(p.latitude) + ", E " + coordinateFormat.format(p.longitude)
            findViewById<TextView>(R.id.tv_bbox).text = sBox

            // Example: 750 downloaded plus 250 existing of 2000 gives 0.5, which the percent
            // format shows as "50%". Because the division is in doubles, a totalCount of 0 gives
            // NaN or Infinity instead of throwing.
            val progressValue = (cachedMapInfo.downloadedCount + cachedMapInfo.existingCount).toDouble() / cachedMapInfo.totalCount
            val percentStr = percentFormat.format(progressValue)
            findViewById<TextView>(R.id.tv_files).text =
                (cachedMapInfo.downloadedCount + cachedMapInfo.existingCount).toString() + " / " + cachedMapInfo.totalCount + " (" + percentStr + ")"
            findViewById<TextView>(R.id.tv_size).text =
                DistanceFormatter.formatBytes(this, cachedMapInfo.sizeBytes)
            findViewById<TextView>(R.id.tv_cache_path).text = cachedMapInfo.rootDirPath

            // The cast expects the layout's R.id.map fragment to be a TileMapPreviewFragment.
            val frag = supportFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment
            frag.setMapToggleVisible(false)

            val center = AGeoPoint()
            cachedMapInfo.bbox?.getCenter(center)
            // Without a bbox, the zoom stays at zoomStart and the centre keeps the point's default
            // values.
            var zoomToSet = cachedMapInfo.zoomStart
            // fit the bbox into the smaller screen dimension, limited to the cached zoom range
            cachedMapInfo.bbox?.let { box ->
                val outSize: Rect
                // Before API 30 the size comes from the deprecated Display.getSize and is stored
                // as a Rect anchored at the origin. From API 30 on, the window's current bounds
                // are used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    @Suppress("DEPRECATION") val display = windowManager.defaultDisplay
                    val screenSize = Point()
                    @Suppress("DEPRECATION") display.getSize(screenSize)
                    outSize = Rect()
                    @Suppress("DEPRECATION") screenSize.apply { outSize.right = x; outSize.bottom = y }
                } else {
                    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    outSize = windowManager.currentWindowMetrics.bounds
                }
                // The smaller side is used for both width and height, so the box fits on screen in
                // either orientation.
                val minDim = min(outSize.height(), outSize.width())
                val zoomForBBox = GeoConstants.computeZoomLevel(
                    box,
                    minDim,
                    minDim,
                    1.0f,
                    19,
                    256
                )
                // The fitted zoom is clamped to the cached range. For example, with zoomStart 10
                // and zoomEnd 16, a fitted 8 becomes 10, 18 becomes 16, and 13 stays 13.
                zoomToSet = min(max(cachedMapInfo.zoomStart, zoomForBBox), cachedMapInfo.zoomEnd)
            }
            val layer = bulkMan.createLayer(this, cachedMapInfo)
            // Returning here leaves the preview unconfigured and skips the bbox overlay below.
            if (layer == null) {
                tvLayerType.visibility = View.GONE
                return
            }
            tvLayerType.text = if (layer.isTiledOverlay) {
                getString(R.string.overlay)
            } else {
                getString(R.string.base_layer)
            }
            // The centre and the clamped zoom come from the bbox steps above.
            val options = MapOptions(layer, center.latitude, center.longitude, zoomToSet, true, false, false)
            options.enableCache = true
            options.previewMode = true
            frag.applyPreviewState(this, options)

            cachedMapInfo.bbox?.let {
                // Semi-transparent black is used to shade the box drawn over the preview.
                val color = Color.parseColor("#66000000")
                frag.queueOrRunAction(
                    TileMapPreviewAction(
                        false,
                        it,
                        false,
                        frag,
                        true,
                        color
                    )
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The ids Menu.FIRST and Menu.FIRST + 1 are the keys that onOptionsItemSelected and
        // onPrepareOptionsMenu match against.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.cache_coverage).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.restart).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val cmi = cachedMapInfo
        if (cmi != null) {
            // Both targets receive the cached map's id, under BaseColumns._ID for coverage and
            // under "toRestart_blDlInfoId" for restart.
            when (item.itemId) {
                (Menu.FIRST) -> {
                    val intent = Intent(this, CacheCoverageActivity::class.java)
                    intent.putExtra(BaseColumns._ID, cmi.id)
                    startActivity(intent)
                    return true
                }

                (Menu.FIRST + 1) -> {
                    val intent = Intent(this, BulkDownloadProgressActivity::class.java)
                    intent.putExtra("toRestart_blDlInfoId", cmi.id)
                    startActivity(intent)
                    return true
                }
            }
        }

        // Reached for unknown items, or for any item while cachedMapInfo is null.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val restart = menu.findItem(Menu.FIRST + 1)
        val cmi = cachedMapInfo
        // Example: 1990 of 2000 tiles present shows Restart; 2000 of 2000 hides it. With no
        // cachedMapInfo it is also hidden.
        val showRestartMenu = cmi != null && cmi.existingCount + cmi.downloadedCount != cmi.totalCount
        restart.isVisible = showRestartMenu
        return true
    }
}
