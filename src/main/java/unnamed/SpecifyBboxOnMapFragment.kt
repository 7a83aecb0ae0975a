/*
 * Shows a map dialog where the display of a bounding box can be switched on and off and the map
 * zoomed through custom controls. onCreate reads the "reqKey" argument, and onCreateDialog drops
 * the title bar. onCreateView inflates the layout, binds the lateinit views and wires the checkbox
 * and the zoom listener. onActivityCreated then sets up the tile cache info under the app's cache
 * root, and onDestroyView shuts the map down. The lateinit views exist only after onCreateView, so
 * calling updateZoomControls earlier throws UninitializedPropertyAccessException.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.AtlTileCacheInfo
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.ui.SMZoomControls

class SpecifyBboxOnMapFragment : ScreenWidthDialogFragment() {

    /**
     * When this is null, toggling the checkbox changes nothing except for a map redraw.
     */
    @JvmField var selectionListener: RouteArrowOverlay? = null
    @JvmField var requestKey: String? = null

    lateinit var mapView: ScreenTileMapView2
    private lateinit var zoomCtrls: SMZoomControls
    lateinit var infoText: TextView
    lateinit var progressContainer: View
    private lateinit var setButton: Button

    @JvmField val eventHandler = BackPressHandler(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ctx = requireContext()

        val cacheRoot = AppSettings.getCacheRoot(ctx)
        AtlTileCacheInfo.AtlOSMMapnikTileCacheInfo().postInit(ctx, ServiceHolder(this, cacheRoot, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments or no such key, requestKey stays null.
        arguments?.also { args ->
            requestKey = args.getString("reqKey", null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so it is done here right after
        // the dialog is created.
        dlg.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dlg
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_specify_bbox_on_map, container, false)
        mapView = view.findViewById(R.id.mapview)
        // Zoom steps come from the zoom controls' listener.
        mapView.setShowZoomAnimation(false)
        zoomCtrls = view.findViewById(R.id.zoom_controls)
        infoText = view.findViewById(R.id.tv_text)
        progressContainer = view.findViewById(R.id.container_progress)
        setButton = view.findViewById(R.id.bt_set)

        setButton.setOnClickListener {
        }

        view.findViewById<CheckBox>(R.id.cb_show_bbox).setOnCheckedChangeListener { _, isChecked ->
            selectionListener?.selectionActive = isChecked
            // The map is redrawn so that the new selection state shows at once.
            mapView.postInvalidate()
        }

        zoomCtrls.onZoomClickListener = CallbackAdapter(this, 24)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The field still points at the map after this, so the view must not be used again once it
        // is recycled.
        mapView.apply {
            shutdown()
            recycle()
        }
    }

    companion object {
        @JvmStatic
        fun updateZoomControls(fragment: SpecifyBboxOnMapFragment, mapZoom: Int) {
            // Without a tiled layer, the controls are left unchanged.
            val layer = fragment.mapView.tiledMapLayer ?: return
            fragment.zoomCtrls.also { zc ->
                zc.setIsZoomInEnabled(mapZoom < layer.maxZoomLevel)
                zc.setIsZoomOutEnabled(mapZoom > layer.minZoomLevel)
                zc.setZoomLevel(mapZoom)
            }
        }
    }
}
