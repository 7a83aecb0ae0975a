/*
 * Small panel that shows the map's tiled overlay name, zoom range and load status, and lets a tap
 * pause or resume its tile loading. state moves between NOT_VISIBLE, LOADING and PAUSED.
 * updateState derives it from the zoom level, while onRootClicked toggles between LOADING and
 * PAUSED. onCreateView builds the views before onActivityCreated fetches the map view and overlay
 * and sends the handler its first message 0.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.ui.AProgressbar

class TileOverlayStateFragment : Fragment() {

    private lateinit var mapView: ScreenTileMapView2

    /**
     * Created with the fragment and set to null in onDestroy, after its pending message 0 is
     * removed.
     */
    private var handler: WalkHandler? = WalkHandler(this)

    private var tiledOverlay: TiledMapLayer? = null

    @JvmField var state = TileOverlayState.NOT_VISIBLE

    private lateinit var progressBar: AProgressbar

    private lateinit var rootView: View

    private lateinit var tvTitle: TextView

    private lateinit var tvZoomLevels: TextView

    private lateinit var noteView: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val act = requireActivity() as BaseMapActivity
        mapView = act.mapView
        val to = act.mapView.tiledOverlay
        // Without an overlay, tiledOverlay stays null and updateState returns at once, leaving the
        // panel hidden.
        if (null != to) {
            tiledOverlay = to
        }

        handler?.sendEmptyMessage(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_tiledoverlay_state, container, false)
        // Stays hidden until updateState decides to show it.
        rootView.visibility = View.GONE

        tvTitle = rootView.findViewById(R.id.tv_title)
        noteView = rootView.findViewById(R.id.tv_note)
        tvZoomLevels = rootView.findViewById(R.id.tv_zoomlevels)
        progressBar = rootView.findViewById(R.id.progress)

        // The activity may be absent here, so this path is null-checked; with no overlay, the
        // texts stay as inflated.
        val to = (activity as BaseMapActivity?)?.mapView?.tiledOverlay
        if (null != to) {
            val ctx = requireContext()
            tvTitle.text = to.getName(ctx)
            tvZoomLevels.text = formatZoomLevels(to)
        }

        rootView.setOnClickListener {
            onRootClicked()
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        tiledOverlay = null
        handler?.removeMessages(0)
        handler = null
    }

    private fun onRootClicked() {
        when (state) {
            TileOverlayState.PAUSED -> {
                mapView.requestLayerPaused(null)
                // Passing null makes requestLayerPaused call setOffline(false) on the map's own
                // overlay.
                state = TileOverlayState.LOADING

                progressBar.invalidate()
                progressBar.isIndeterminate = true
                noteView.text = getString(R.string.op_in_progress)
            }

            TileOverlayState.LOADING -> {
                mapView.requestLayerPaused(this.tiledOverlay)
                state = TileOverlayState.PAUSED

                // Stores the current progress as pausedProgress before the bar turns determinate.
                progressBar.pausedProgress = progressBar.progress
                progressBar.invalidate()
                progressBar.isIndeterminate = false
                noteView.text = getString(R.string.paused)
            }

            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The title is restored from this key in onViewStateRestored.
        outState.putString("title", tvTitle.text.toString())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null && (savedInstanceState.containsKey("title"))) {
            tvTitle.text = savedInstanceState.getString("title")
        }
    }

    /**
     * Follows the overlay (message 0 of the handler): unless paused by the user, the overlay is
     * NOT_VISIBLE outside its zoom levels and LOADING inside them. The panel hides while the
     * overlay has no tiles to load.
     */
    fun updateState() {
        val overlay = tiledOverlay ?: return
        // A user pause is kept; only the other states follow the zoom level.
        if (state != TileOverlayState.PAUSED) {
            val zoom = mapView.zoomLevel
            // For example, for an overlay covering zoom 8 to 14, zoom 15 gives NOT_VISIBLE and
            // zoom 10 gives LOADING.
            state = if (zoom < overlay.minZoomLevel || zoom > overlay.maxZoomLevel) {
                TileOverlayState.NOT_VISIBLE
            } else {
                TileOverlayState.LOADING
            }
        }
        val loading = state == TileOverlayState.LOADING && mapView.pendingRequestsCount > 0
        // LOADING with 3 pending requests shows the panel, while LOADING with 0 hides it; PAUSED
        // and NOT_VISIBLE always show it.
        rootView.visibility = if (state == TileOverlayState.LOADING && !loading) View.GONE else View.VISIBLE
        when (state) {
            TileOverlayState.LOADING -> {
                progressBar.isIndeterminate = true
                noteView.text = getString(R.string.op_in_progress)
            }
            TileOverlayState.PAUSED -> noteView.text = getString(R.string.paused)
            else -> {
                progressBar.isIndeterminate = false
                noteView.text = getString(R.string.dlg_map_out_of_bounds_title)
            }
        }
    }

    companion object {
        fun formatZoomLevels(layer: TiledMapLayer): String {
            val min = layer.minZoomLevel
            val max = layer.maxZoomLevel
            // For example, levels 5 and 17 give "(5 - 17)".
            return "($min - $max)"
        }
    }
}

/**
 * Pauses the tile loading of [layer]; null resumes the map's tiled overlay.
 */
private fun ScreenTileMapView2.requestLayerPaused(layer: TiledMapLayer?) {
    (layer ?: tiledOverlay)?.setOffline(layer != null)
    // Redraws the map; postInvalidate can be called from any thread.
    postInvalidate()
}
