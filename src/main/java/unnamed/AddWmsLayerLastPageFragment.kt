/*
 * Finishes adding a WMS layer: it lets the user name the layer, pick a zoom range and mark it as
 * an overlay, then writes a row for it into the layers table. onCreateView binds the inputs and
 * sets their ranges. loadPreview fills in a default name from the view model's preview layer and
 * server config. applyPage reads the inputs back, copies them onto the shared layer parameters and
 * preview layer, inserts the row, and stores the looked-up layer in the view model before
 * reporting to the callback. config, previewLayer and layerParams must already be set in the
 * activity-scoped view model, or loadPreview does nothing and applyPage reports failure.
 */
package unnamed

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.CustomWMSTiledMapLayer
import com.miberen.mapapp.manager.ILayerManager
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.ui.NumberEditView
import com.google.android.material.textfield.TextInputEditText
import java.util.UUID
import org.json.JSONException

class AddWmsLayerLastPageFragment : BaseTileMapFragment() {

    override val titleRes: Int = R.string.add_map
    /**
     * Upper bound of both zoom pickers and the starting value of the maximum picker.
     */
    private val maxZoom: Int = 20

    private lateinit var layerNameInput: TextInputEditText

    lateinit var zoomMinInput: NumberEditView
    lateinit var zoomMaxInput: NumberEditView
    private lateinit var overlaySwitch: SwitchCompat

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance.
     */
    internal val viewModel: LayerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_add_wms_layer_last_page, container, false)

        layerNameInput = view.findViewById(R.id.et_layer_name)
        // The cache name is never typed in, because applyPage always generates a random one.
        view.findViewById<TextInputEditText>(R.id.et_cache_name).visibility = View.GONE

        // The minimum starts at 0 and the maximum at maxZoom, so by default the range covers every
        // level from 0 to 20.
        zoomMinInput = view.findViewById<NumberEditView>(R.id.nevMinZoom).apply {
            minVal = 0
            maxVal = maxZoom
            value = 0
        }

        zoomMaxInput = view.findViewById<NumberEditView>(R.id.nevMaxZoom).apply {
            minVal = 0
            maxVal = maxZoom
            value = maxZoom
        }

        zoomMinInput.valueChangedListener = ZoomLimitListener(this, 0)
        zoomMaxInput.valueChangedListener = ZoomLimitListener(this, 1)

        val overlayDesc = view.findViewById<TextView>(R.id.tv_overlay_desc)

        overlaySwitch = view.findViewById<SwitchCompat>(R.id.switch_overlay).apply {
            setOnCheckedChangeListener(CheckChangeListener(overlayDesc, 3))
        }



        return view
    }

    override fun loadPreview() {
        val tbLayer = getViewModel().previewLayer ?: return
        val appState = getViewModel().config ?: return
        // Takes the first non-blank value of the style names, then the server metadata title, then
        // a generic string; for example, empty style names and the title "Topo" give "Topo".
        val defLayerName = tbLayer.styleNames?.takeIf { !it.isBlank() }
            ?: appState.metadata.title?.takeIf { !it.isBlank() }
            ?: getString(R.string.wms_layer)

        layerNameInput.setText(defLayerName)
    }

    override fun applyPage(callback: LayerCallback) {
        val appState = getViewModel().config
        val serverId = appState?.id
        val tbLayer = getViewModel().previewLayer
        val wmsLayerParams = getViewModel().layerParams

        // If any of the three is missing, nothing is written and the callback gets a failure
        // result.
        if (serverId == null || tbLayer == null || wmsLayerParams == null) {
            callback.invoke(ResultState(false, 6))
            return
        }

        val layerName: String = layerNameInput.text.toString()
        // A fresh random UUID is never blank, so in practice only the layer name can fail the
        // check below.
        val cacheName: String = UUID.randomUUID().toString()

        val isBlankLayerName = layerName.isBlank()
        // Setting or clearing the error on each attempt removes an old error once a name has been
        // entered.
        layerNameInput.error = if (isBlankLayerName) getString(R.string.please_specify_a_name) else null
        if (isBlankLayerName || cacheName.isBlank()) {
            callback.invoke(ResultState(false, 6))
            return
        }

        val ctx = requireContext()

        Analytics.logServerUsed(ctx, serverId, "wms")
        ActivityUtils.getInstance(ctx)

        val dlg = LayerDatabase.getInstance(ctx)

        // The user's choices go onto the shared objects first, because the row values below are
        // read back from them.
        wmsLayerParams.label = layerName
        wmsLayerParams.cacheName = cacheName
        wmsLayerParams.overlay = overlaySwitch.isChecked
        tbLayer.minZoomLevel = zoomMinInput.value
        tbLayer.maxZoomLevel = zoomMaxInput.value
        tbLayer.isTiledOverlay = overlaySwitch.isChecked

        val model = getViewModel()
        // findLayer and the raw database are used through this LayerDatabase instance.
        val layerManager = dlg as LayerDatabase
        val uuid = UUID.randomUUID()
        val values = ContentValues()
        values.put("class", CustomWMSTiledMapLayer::class.java.name)
        // The same value 1 goes into both the user_defined and bulkdownload columns.
        val userDefined = 1
        values.put("user_defined", userDefined)
        values.put("burl", tbLayer.baseURL)
        val bbox = tbLayer.visibleBBox
        // A layer without a bounding box is stored with BBox84.WORLD.
        values.put("bbox", (bbox ?: BBox84.WORLD).toSerialString())
        val label = wmsLayerParams.label
        // The getName fallback applies only to a null label, which cannot happen here since the
        // label was just set.
        values.put("label", label ?: tbLayer.getName(ctx))
        val localCacheName = wmsLayerParams.cacheName
        values.put("lc_name", localCacheName ?: tbLayer.localCacheName)
        values.put("img_ext", tbLayer.imgFileExt)
        values.put("min_zoom", tbLayer.minZoomLevel)
        values.put("max_zoom", tbLayer.maxZoomLevel)
        values.put("tilesize", tbLayer.tileSize)
        values.put("overlay", tbLayer.isTiledOverlay)
        values.put("bulkdownload", userDefined)
        values.put("category", "WMS")
        values.put("uuid", uuid.toString())
        try {
            values.put("extra", wmsLayerParams.toJson())
        } catch (e: JSONException) {
            // the layer is stored without extra parameters
        }
        // The new row id and the uuid written into the row are used together to look the layer up
        // again for the view model.
        val insertId = layerManager.database.insert("layers", "_id", values)
        model.layerInfo = layerManager.findLayer(ILayerManager.LayerId(insertId, uuid))

        // Success is reported only after the row has been inserted and the lookup done.
        callback.invoke(ResultState(true, 2))
    }

    private fun getViewModel() = viewModel
}
