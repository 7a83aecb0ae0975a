/*
 * Shows a read-only map preview of one cached bulk-download area, chosen by the "_id" intent
 * extra, with its name, item details and zoom range, and lets the user delete it. onCreate looks
 * up the cached record and a map layer for it, then centres the preview on its bounding box at a
 * zoom fitted to the screen. It then overlays the box, the track tiles or the route, depending on
 * the record's type. Without an "_id" extra, or when the layer no longer exists, it falls back to
 * a default preview. updateZoomWarning fades a warning in or out as the zoom leaves or re-enters
 * the cached range.
 */
package com.miberen.mapapp

import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import androidx.activity.enableEdgeToEdge

import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.model.BBox84

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.BaseActivity
import unnamed.BulkManager
import unnamed.EdgeToEdgeHelper
import unnamed.ExportHolder
import unnamed.FadeOutListener
import unnamed.LazyValueProvider
import unnamed.MapOptions
import unnamed.RouteDatabase
import unnamed.TileMapPreviewAction
import unnamed.TaskObserver
import unnamed.TaskScreenHost
import unnamed.ZoomCalculator

/**
 * Displays the coverage of an already cached area (bulk download) and provides additional information
 * and options.
 *
 * @see [CachedMapInfo]
 */
class CacheCoverageActivity : BaseActivity(), TaskScreenHost {

	/**
	 * Stays null when no record is found, and then both the delete click and updateZoomWarning do
	 * nothing.
	 */
	@JvmField
	var cachedMapInfo: CachedMapInfo? = null
	private lateinit var mapPreviewFragment: TileMapPreviewFragment

	/**
	 * Replaced with a new observer on every resume and detached on every pause.
	 */
	@JvmField
	var activeTask: TaskObserver? = null

	private lateinit var warningView: TextView

	private lateinit var errorContainer: View
	private lateinit var errorView: TextView

	private lateinit var deleteButton: Button

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.cache_coverage_fragment)
		if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
			val container = findViewById<ViewGroup>(android.R.id.content)
			EdgeToEdgeHelper.applyWindowInsets(container)
			enableEdgeToEdge()
		}

		mapPreviewFragment = supportFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment
		mapPreviewFragment.setInteractive(false)

        // Before Android R the display size comes from the deprecated Display.getSize, and from R
        // onward it comes from the window bounds. The larger side is kept, so 1080x2340 gives
        // 2340, which is then used as both width and height in the zoom fit whatever the
        // orientation.
        val longestSide: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val bounds = Rect()
            bounds.right = size.x
            bounds.bottom = size.y
            bounds.width().coerceAtLeast(bounds.height())
        } else {
            val wm: WindowManager
            wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val bounds: Rect = wm.currentWindowMetrics.bounds
            bounds.width().coerceAtLeast(bounds.height())
        }
        val tvInfo = findViewById<TextView>(R.id.tv_info)
        val tvZoomInfo = findViewById<TextView>(R.id.tv_zoom)
        warningView = findViewById(R.id.tv_warning)

		errorContainer = findViewById(R.id.container_error)
		errorView = findViewById(R.id.tv_error)

		deleteButton = findViewById(R.id.bt_delete)
		deleteButton.setOnClickListener(this::onClick)

        val extras = intent.extras

        // The key check matters because getLong returns 0 for a missing key.
        if (extras?.containsKey("_id") == true) {
            val bulkMgr = BulkManager.getInstance(this)
            val cachedInfo = bulkMgr.getCachedMapInfo(extras.getLong("_id"))
            // A missing record returns before the fallback preview at the end is applied.
            if (cachedInfo == null) {
				return
			}
			cachedMapInfo = cachedInfo

			val mapLayer = BulkManager.getTiledMapLayer(this, cachedInfo)
			if (mapLayer != null) {

				val bbox = cachedInfo.bbox ?: return

				val center = BBox84.centerOf(bbox)

				// The zoom is chosen inside the cached zoomStart..zoomEnd range so the whole box
				// fits a square of longestSide pixels.
				val zoomForDownload = ZoomCalculator.bestZoomForBBox(
					bbox,
					longestSide,
					longestSide,
					cachedInfo.zoomStart,
					cachedInfo.zoomEnd,
					mapLayer.tileSize
				)

				val mo = MapOptions(
					mapLayer,
					center.latitude,
					center.longitude,
					zoomForDownload,
					true,
					true,
					true
				)

				// Without animation the preview jumps straight to the cached area.
				mo.animate = false

				mapPreviewFragment.applyPreviewState(this, mo)

                val info = StringBuilder(cachedInfo.name ?: "")
                when {
                    "bbox" == cachedInfo.type -> {
						// Draws the cached box with a semi-transparent black fill.
						mapPreviewFragment.queueOrRunAction(
							TileMapPreviewAction(
								false,
								bbox,
								false,
								mapPreviewFragment,
								true,
								Color.parseColor("#66000000")
							)
						)
					}

                    "track" == cachedInfo.type -> {
						val exportHolder = ExportHolder.getInstance(this)
						val dlReq = exportHolder.findRecord(-1, cachedInfo.itemId)
                        // The !! throws if no export record matches the item id.
                        mapPreviewFragment.downloadTiles(dlReq!!, false, -1L, -1, LazyValueProvider(18) as () -> Unit)
                        info.append("\n")
                        info.append(getString(R.string.track))
                        if (dlReq.item != null) {
                            info.append(" ")
                            info.append(dlReq.item?.name ?: "")
                        }
					}

                    "route" == cachedInfo.type -> {
						val routeID = cachedInfo.itemId
						// the route is loaded and drawn asynchronously
						mapPreviewFragment.activity?.applicationContext?.let { appCtx ->
							CoroutineScope(Dispatchers.Main).launch {
								mapPreviewFragment.showRoute(routeID, appCtx)
							}
						}
                        val routeDatabase = RouteDatabase.getInstance(this)
                        val route = routeDatabase.getRoute(cachedInfo.itemId)
                        info.append("\n")
                        info.append(getString(R.string.route))
                        info.append(" ")
                        // The !! throws if the route has been removed from the database.
                        info.append(route!!.name)
					}
				}
				tvInfo.text = info.toString()

				val termZoom = Pair(cachedInfo.zoomStart, cachedInfo.zoomEnd)
                // For example, zoomStart 10 and zoomEnd 16 give the zoom label followed by "10 -
                // 16".
                tvZoomInfo.text = getString(R.string.zoomlevel) + " " + termZoom.first + " - " + termZoom.second
				supportActionBar?.setSubtitle(mapLayer.getName(this))
				// Returning here skips the default preview below.
				return

			} else {
				// The cached tiles outlive their layer here, so the button is relabelled to offer
				// deleting them, and execution falls through to the default preview.
				deleteButton.setText(R.string.delete_cached_data)
				val sb = StringBuilder(getString(R.string.error_occurred))
                sb.append("\n")
                sb.append(getString(R.string.map_layer_no_longer_exists))
				errorView.text = sb.toString()
				errorContainer.visibility = View.VISIBLE
			}
		}

		// no cached map to show: fall back to a default preview
		val previewState = TileMapPreviewFragment.createPreviewState(this, 0.0, 0.0, 0)
		// A preview at latitude 0, longitude 0 and zoom 0 is applied only if one could be created.
		if (previewState != null) {
			mapPreviewFragment.applyPreviewState(applicationContext, previewState)
		}
	}

	override fun startTask() {
		// no implementation required.
	}
	override fun onPause() {
		super.onPause()
		activeTask?.detach()
	}

	override fun onResume() {
		super.onResume()
		activeTask = TaskObserver(this, null, this)
	}

	/**
	 * Only the delete button is handled; it removes the cached record by id and closes the screen.
	 */
	private fun onClick(v: View) {
		when (v.id) {
			R.id.bt_delete -> {
				cachedMapInfo?.also { cachedInfo ->
					val bulkMgr = BulkManager.getInstance(this)
					bulkMgr.delete(cachedInfo.id)

					finish()
				}
			}
		}
	}

	/**
	 * The range check is inclusive: with a range of 10..16, zoom 16 hides the warning and zoom 17
	 * shows it.
	 */
	fun updateZoomWarning(curZoom: Int) {
		cachedMapInfo?.also { cachedInfo ->
			if (curZoom in cachedInfo.zoomStart..cachedInfo.zoomEnd) {
				if (warningView.visibility != View.GONE) {
					// A warning that is not on screen is hidden at once, with no animation.
					if (!warningView.isShown) {
						warningView.visibility = View.GONE
					} else if (warningView.tag == null || warningView.tag != "inFadeOut") {
						warningView.tag = "inFadeOut"
						val fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out)
						fadeOutAnim.setAnimationListener(FadeOutListener(warningView, 1))
						warningView.startAnimation(fadeOutAnim)
					}
				}
			} else {
				// The text is reset on every out-of-range call, but the fade-in starts only when
				// the view is not yet visible.
				warningView.text = getString(R.string.err_out_of_range) + " !"

				if (warningView.visibility != View.VISIBLE) {
					warningView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
					warningView.visibility = View.VISIBLE
				}
			}
		}
	}
}
