/*
 * Replays a recorded track full-screen over a tiled map. onCreate sets up the views and chooses
 * the map layer from the intent extras or, without extras, from saved preferences; it then centres
 * the map on a point from the extras or on the last stored position. When the map calls
 * onOverlayTapped, the record named by item_type and item_id is looked up, drawn as a route
 * overlay, and the points of its first section go to the PlaybackTimer in a main-thread coroutine.
 * showTrackPosition moves the map centre, updates the marker and sets the distance text. Touches
 * show the bottom panel and zoom controls, and one hideRunnable posted on the main handler fades
 * them out later; onPause and onDestroy remove it, and onResume posts it again.
 */
package com.miberen.mapapp

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.miberen.germany.R
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.ui.MultiplyButton
import com.miberen.mapapp.ui.SMZoomControls

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.ActionHandler
import unnamed.AppHelpers
import unnamed.AppSettings
import unnamed.DispatchingClickListener
import unnamed.DownloadRequest
import unnamed.EdgeToEdgeHelper
import unnamed.ExportHolder
import unnamed.LayerProvider
import unnamed.MapView
import unnamed.MarkerOverlay
import unnamed.OverlayManager
import unnamed.PlaybackControlsListener
import unnamed.PlaybackTimer
import unnamed.Projection
import unnamed.TrackOverlay
import unnamed.ServiceLocator
import unnamed.TrackAnimationListener
import unnamed.TrackPoint
import unnamed.TrackSummary
import unnamed.ViewAnimationListener

class TrackAnimationFullscreenActivity : AppCompatActivity(), TileMapViewCallback {

    lateinit var rootView: View
    lateinit var bottomPanel: LinearLayout
    lateinit var mapView: ScreenTileMapView2
    lateinit var btPlayPause: ImageButton
    lateinit var tvDist: TextView
    lateinit var seekBar: SeekBar
    lateinit var zoomControls: SMZoomControls

    var mapHelper: MarkerOverlay? = null

    lateinit var overlayMan: OverlayManager
    lateinit var trackMan: ExportHolder

    /**
     * Built in onCreate around the play button, seek bar and root view; onOverlayTapped passes it
     * the points to replay.
     */
    lateinit var mapTrackAnim: PlaybackTimer

    lateinit var prefs: SharedPreferences
    /**
     * Intent extras kept for onOverlayTapped, which reads item_id, item_type and segment from
     * them; null when the activity was started without extras.
     */
    var extras: Bundle? = null

    /**
     * onCreate overwrites this from the autostart extra, so it ends up false whenever that extra
     * or the whole extras bundle is missing, despite the true initial value.
     */
    var autoStart: Boolean = true

    /**
     * Controls fade out 5000 ms after the last touch, and the fade itself takes fadeMillis (500
     * ms).
     */
    val hideDelayMillis: Long = 5000
    val fadeMillis: Long = 500

    /**
     * Bound to the main looper, so hideRunnable runs on the UI thread, where view animations must
     * start.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    @JvmField val hideRunnable = Runnable {
        // Fades both controls out; the listener sets them GONE and clears controlsVisible.
        bottomPanel.animate().alpha(0f).setDuration(fadeMillis).setListener(ViewAnimationListener(this, 2))
        // No listener here, so only the bottom panel's animation ends the hidden state.
        zoomControls.animate().alpha(0f).setDuration(fadeMillis)
    }

    /**
     * onTouch sets this, the fade listener clears it, and onResume schedules a hide only while it
     * is true.
     */
    @JvmField var controlsVisible = true

    /**
     * At most one replay runs; a new tap cancels the old job first, and onDestroy cancels it.
     */
    private var playbackJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frg_track_animation)

        rootView = findViewById(R.id.root)
        bottomPanel = findViewById(R.id.container_expand_collapse_walk)

        zoomControls = findViewById(R.id.zoomControls)
        zoomControls.onZoomClickListener = PlaybackControlsListener(this)

        // In edge-to-edge mode the panel's bottom margin becomes dip42; the safe cast skips the
        // change when the layout params carry no margins.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            (bottomPanel.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = resources.getDimensionPixelSize(R.dimen.dip42)
            }
        }

        btPlayPause = findViewById(R.id.bt_play_walk)
        btPlayPause.isEnabled = false
        btPlayPause.setOnClickListener(DispatchingClickListener(this, 28))

        tvDist = findViewById(R.id.tv_distance_walk)

        seekBar = findViewById(R.id.seekbar_walk)
        seekBar.isEnabled = false

        val multiplyBt: MultiplyButton = findViewById(R.id.bt_play_speed_multiply)
        multiplyBt.multiplyFactor = 4
        multiplyBt.factorChangedListener = PlaybackControlsListener(this)

        mapTrackAnim = PlaybackTimer(
            this,
            rootView,
            btPlayPause,
            seekBar,
            ActionHandler(this, 0),
            TrackAnimationListener(this, 0)
        )

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        val extras = intent.extras
        this.extras = extras
        // The extra defaults to false when absent.
        autoStart = extras?.getBoolean("autostart", false) ?: false
        val btFS: View = findViewById(R.id.bt_fullscreen)
        // The fullscreen button is hidden only when extras exist and show_fs_bt is false or
        // missing (getBoolean defaults to false); with no extras at all it stays visible.
        extras?.let { e ->
            if (!e.getBoolean("show_fs_bt")) btFS.visibility = View.GONE
        }

        mapView = findViewById(R.id.mapview)

        // The result is not used; the !! makes onCreate throw if getAppSpecifics returns null.
        ServiceLocator.getAppSpecifics(this)!!
        val layerManager = LayerProvider.getLayerManager(this)
        // With extras, loadLayer uses layer_id and layer_uuid (defaults -1 and null); without
        // extras, the saved map.layer.* preferences go through getLayerOrFallback. UUID.fromString
        // throws IllegalArgumentException on a malformed string.
        val layer: TiledMapLayer? = if (extras != null) {
            val id = extras.getLong("layer_id", -1)
            val uuidStr = extras.getString("layer_uuid", null)
            val uuid: UUID? = uuidStr?.run { UUID.fromString(this) }
            val mapId = ILayerManager.LayerId(id, uuid)

            layerManager.loadLayer(this, mapId, null)
        } else {
            val id = prefs.getLong("map.layer.id", -1L)
            val uuidStr: String? = prefs.getString("map.layer.uuid", null)
            val uuid: UUID? = uuidStr?.run { UUID.fromString(this) }
            val mapId = ILayerManager.LayerId(id, uuid)
            layerManager.getLayerOrFallback(this, mapId, null)
        }

        // A null layer leaves the map uninitialised and only shows the error text; the overlay
        // manager and track holder are still created below.
        layer?.also { ml ->
            val cacheDir = AppSettings.getCacheRoot(this)

            // Stored coordinates are integer microdegrees, so map.lat 52520000 becomes 52.52;
            // missing preferences give 0,0.
            val center: AGeoPoint = extras?.let { e ->
                if (e.containsKey("map_center")) e.getParcelable<AGeoPoint>("map_center") as AGeoPoint
                else AGeoPoint(prefs.getInt("map.lat", 0) / 1e6, prefs.getInt("map.lon", 0) / 1e6)
            } ?: AGeoPoint(prefs.getInt("map.lat", 0) / 1e6, prefs.getInt("map.lon", 0) / 1e6)

            // Zoom falls back to 12 when the extras lack a zoom key or there are no extras.
            val zoomLvl: Int = extras?.let { e ->
                if (e.containsKey("zoom")) e.getInt("zoom") else 12
            } ?: 12

            mapView.initialize(
                this,
                cacheDir,
                ml,
                this,
                center.latitude,
                center.longitude,
                zoomLvl
            )
        } ?: run {
            findViewById<TextView>(R.id.tvError).also {
                it.setText(R.string.error_occurred)
                it.visibility = View.VISIBLE
            }
        }

        overlayMan = OverlayManager(
            this,
            mapView,
            null
        )

        trackMan = ExportHolder.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The playback coroutine runs in a scope not tied to the activity's lifecycle, so it is
        // cancelled here explicitly, together with any pending fade.
        handler.removeCallbacks(hideRunnable)
        playbackJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending fade while paused; onResume posts a new one with the full delay.
        handler.removeCallbacks(hideRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (controlsVisible) scheduleControlsHide()
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Any touch brings both controls back at full opacity and restarts the hide timer; returning
     * true consumes the event.
     */
    override fun onTouch(event: MotionEvent): Boolean {

        if (!controlsVisible) {
            bottomPanel.alpha = 1f
            bottomPanel.visibility = View.VISIBLE

            zoomControls.alpha = 1f
            zoomControls.visibility = View.VISIBLE
            controlsVisible = true
        }
        scheduleControlsHide()
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onScroll(x: Float, y: Float): Boolean {
        return false
    }

    override fun onDrawFinished(projection: Projection) {}

    override fun onMapMoved() {
    }

    /**
     * Example: with maxZoomLevel 18, level 18 disables zoom-in; level equal to minZoomLevel
     * disables zoom-out. Without a layer only the level display changes.
     */
    override fun onZoomLevelSet(i: Int) {
        zoomControls.setZoomLevel(i)
        mapView.getTiledMapLayer()?.also {
            val maxZoomLevel = it.maxZoomLevel
            zoomControls.setIsZoomInEnabled(i < maxZoomLevel)
            zoomControls.setIsZoomOutEnabled(i > it.minZoomLevel)
        }
    }

    override fun onZoomChanged(mapScale: Float) {}

    override fun onOverlayTapped(evMapView: MapView) {
        // The default of 1f means no base scale is applied.
        val mapScale = prefs.getFloat("map.scale", 1f)
        if (mapScale != 1f) evMapView.setBaseScale(mapScale)

        // item_type 2 needs a segment key and looks up that segment; item_type 1 uses segment -1;
        // any other type, or a missing segment, gives null and nothing is drawn. A missing item_id
        // reads as 0.
        extras?.also { e ->
            val itemId = e.getLong("item_id")
            val dlReq: DownloadRequest? = when (e.getInt("item_type", -1)) {
                2 -> {
                    if (e.containsKey("segment")) {
                        trackMan.findRecord(e.getInt("segment"), itemId)
                    } else {
                        null
                    }

                }
                1 -> trackMan.findRecord(-1, itemId)
                else -> null
            }

            if (dlReq == null) return@also

            val track = dlReq.track
            val trackID: Long = track?.id ?: -1
            // The track's statistics are computed from the loaded request.
            val bm: TrackSummary? = TrackSummary(dlReq)

            // Overlay slot 3 is cast to TrackOverlay and gets the track with colour index 0 and
            // its summary; postInvalidate asks for a redraw from any thread.
            val routeOverlay = overlayMan.getOverlay(3) as TrackOverlay
            routeOverlay.setTrack(dlReq, AppHelpers.getTrackColor(this, 0), bm)
            mapView.postInvalidate()

            // A request without segments gives no points.
            val points = dlReq.sections.firstOrNull()?.points
            // Playback starts paused when the track is unfinished (the running recording) or has
            // gaps (more than one segment). A null track counts as none of these.
            var paused = (track?.let {
                it.readOnly
            } ?: false) || track?.let { it.segmentCount > 1 } ?: false

            // With fewer than two points the route is still drawn, but no replay starts.
            if (points == null || points.size < 2) return@also

            playbackJob?.cancel()
            playbackJob = CoroutineScope(Dispatchers.Main).launch {
                mapTrackAnim.run(points, paused)
            }
        }
    }

    /**
     * Removing before posting means repeated touches push the single fade back rather than
     * stacking several.
     */
    fun scheduleControlsHide() {
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, hideDelayMillis)
    }

    /**
     * Centres the map on the point and moves the marker only when mapHelper is set; a null
     * distance clears the text view.
     */
    fun showTrackPosition(point: TrackPoint, timeText: String, distanceText: String?) {
        val p = point.position
        mapView.setMapCenter(p)
        mapHelper?.also {
            it.setPosition(p)
            it.setInfoText(timeText)
        }
        mapView.invalidate()

        tvDist.text = distanceText ?: ""
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
