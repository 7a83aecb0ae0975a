/*
 * Lets the user pick a map projection, an image format and one or more WMS layers from the view
 * model's config, and previews the choice on a non-interactive map. onCreateView binds the views
 * and the preview map fragment. loadPreview must come after it, because loadPreview fills the
 * spinners and the layer list and creates wmsLayerAdapter, which getSelectedLayerNames and
 * applyPage rely on. From the selections, loadPreview builds WmsLayerParams, wraps them in a
 * WmsLayerConfig and initializes previewLayer. Errors found then appear in a dialog; otherwise the
 * map is centred and zoomed on the layer holder's bounds. applyPage then hands previewLayer and
 * the layer names to the shared view model.
 */
package unnamed

import com.miberen.mapapp.ScreenTileMapView2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.view.BottomSheetHeaderView
import com.miberen.mapapp.wizard.CustomPreviewWMSTiledMapLayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.Locale

class RouteLayerSelectFragment : MapViewCallbackFragment() {

        private lateinit var headerLayers: BottomSheetHeaderView
        private lateinit var selectedLayerHeader: TextView
        private lateinit var spinnerMapProjection: Spinner
        private lateinit var spinnerImgFormat: Spinner
        private lateinit var recyclerView: RecyclerView
        private lateinit var viewNoLayer: View
        private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
        private lateinit var wmsLayerAdapter: WmsLayerListAdapter

        /**
         * One preview layer lasts as long as the fragment. Each loadPreview re-initializes it, and
         * applyPage hands it to the view model.
         */
        private val previewLayer = CustomPreviewWMSTiledMapLayer()

        /**
         * Scoped to the activity, so the config and layer params written here are visible to other
         * fragments that use the activity's view model.
         */
        val viewModel: LayerViewModel by activityViewModels()

        override val titleRes: Int = R.string.choose_one_or_more_layers

        /**
         * Hands the preview layer and the selected layer names to the view model and reports
         * whether a layer configuration is present.
         */
        override fun applyPage(callback: LayerCallback) {
            if (viewModel.config?.layerName != null) { // we expect it to have the layerName param
                viewModel.previewLayer = previewLayer

                // This needs wmsLayerAdapter, so loadPreview must have run first. The names are
                // stored only when layerParams already exists.
                viewModel.layerParams?.styleNames = getSelectedLayerNames()

                callback(ResultState<Unit>(success = true))
            } else {
                // A null config or a missing layer name reports failure, and nothing is written to
                // the view model.
                callback(ResultState<Unit>(success = false))
            }
        }

        /**
         * Populates all the views we have here with data.
         */
        override fun loadPreview() {
            val lc = viewModel.config
            // Without a config or a layer holder, nothing is populated.
            val layerHolder = lc?.layerHolder ?: return

            val layers = layerHolder.layers
            val ctx = requireContext()

            var mapProjectionsArr = arrayListOf<String?>()
            val mapProjections = layerHolder.collectCodes()
            // A null or empty code list leaves the projection spinner empty. selectedItem is then
            // null, so req stays null and no preview is built.
            if (mapProjections?.isNotEmpty() == true) {
                mapProjectionsArr = ArrayList(mapProjections)
            }
            spinnerMapProjection.adapter =
                ArrayAdapter(ctx, R.layout.small_spinner_item, mapProjectionsArr)
            // A listener is attached only when there are at least two entries to choose between.
            if (mapProjectionsArr.size > 1) {
                spinnerMapProjection.onItemSelectedListener = SpinnerSelectListener(0)
            }

            spinnerImgFormat.adapter = ArrayAdapter(ctx, R.layout.small_spinner_item,
                layerHolder.supportedNames
            )
            if (layerHolder.supportedNames.size > 1) {
                spinnerImgFormat.onItemSelectedListener = SpinnerSelectListener(1)
            }

            val layerRowList = ArrayList<LayerRow>()
            for (l in layers) {
                val bbox = l.bounds
                // Layers without usable WGS84 bounds are left out of the list. That covers null
                // bounds, values beyond ±90 latitude or ±180 longitude, and an empty or inverted
                // extent, e.g. north 10 with south 10.
                if (bbox == null
                    || bbox.north > 90 || bbox.south < -90
                    || bbox.east > 180 || bbox.west < -180
                    || bbox.north <= bbox.south
                    || bbox.east <= bbox.west
                ) continue

                // select the first one by default; a reload keeps the layers the user picked
                val row = LayerRow(l, if (::wmsLayerAdapter.isInitialized) l in wmsLayerAdapter.selectedLayers else layerRowList.size == 0)
                layerRowList.add(row)
            }

            // The count covers every layer in the holder, including those dropped by the bounds
            // check above.
            headerLayers.setHeaderText(
                resources.getQuantityString(
                    R.plurals.layers, layers.size, layers.size))

            // Each load replaces the old adapter with a new one, after the rows above have read
            // the old adapter's selection.
            wmsLayerAdapter = WmsLayerListAdapter(
                childFragmentManager, LayoutInflater.from(ctx), layerRowList, viewModel,
                ActionCallbackHandler(this, 5))
            recyclerView.adapter = wmsLayerAdapter

            val landscape: Boolean = recyclerView.resources.getBoolean(R.bool.landscape)
            //Use one span for each layer row and two if it's currently landscape
            recyclerView.layoutManager = GridLayoutManager(ctx, if (landscape) 2 else 1)
            // The header shows the comma-joined names of the new adapter's selection.
            selectedLayerHeader.text = getSelectedLayerNames()

            // Falls back to WMS version 1.3.0 when the config gives none.
            val version = lc.version ?: "1.3.0"
            val serviceUrl = viewModel.getServiceUrl()
            val req = if (serviceUrl != null && spinnerMapProjection.selectedItem != null) {
                val projectionCode = getProjectionCode()
                val layerNames = getSelectedLayerNames()
                // The layer holder's own box is used whenever it has one.
                var boundingBox = (lc.layerHolder?.extra as LayerItem?)?.boundingBox
                if (boundingBox == null) {
                    // no bounding box for the layer holder, so combine those of the selected layers
                    val merged = WmsBoundingBox()
                    for (layer in wmsLayerAdapter.selectedLayers) {
                        val layerBox = (layer as LayerItem).boundingBox ?: continue
                        // An all-zero box counts as not yet filled. The first selected layer with
                        // a box is copied in, crs included, and each later box only widens it,
                        // e.g. 0,0–10,10 and 5,-5–20,8 give 0,-5–20,10.
                        if (merged.maxX == 0.0 && merged.maxY == 0.0 && merged.minX == 0.0 && merged.minY == 0.0) {
                            merged.crs = layerBox.crs
                            merged.minX = layerBox.minX
                            merged.maxY = layerBox.maxY
                            merged.maxX = layerBox.maxX
                            merged.minY = layerBox.minY
                            continue
                        }
                        merged.minY = minOf(merged.minY, layerBox.minY)
                        merged.minX = minOf(merged.minX, layerBox.minX)
                        merged.maxY = maxOf(merged.maxY, layerBox.maxY)
                        merged.maxX = maxOf(merged.maxX, layerBox.maxX)
                    }
                    // If no selected layer has a box, the merged box stays as constructed.
                    boundingBox = merged
                }
                val imageFormat = getImageFormat()
                // The holder's WGS84 bounds default to the whole world.
                val bounds = (lc.layerHolder?.extra as LayerItem?)?.bounds ?: BBox84.WORLD
                WmsLayerParams(
                    version, projectionCode, lc.layerName, serviceUrl, layerNames, "",
                    imageFormat, boundingBox, bounds
                )
            } else {
                null
            }

            // A layer config, and so a preview, exists only when the view model has a service URL
            // and a projection is selected.
            val config = req?.let {
                // The format is trimmed and lowercased first. So " image/PNG " yields ".png",
                // "image/jpeg" yields ".jpg", and any other format yields no extension.
                val tileImageFormat = getImageFormat().trim().lowercase(Locale.ROOT)
                val extension = when {
                    tileImageFormat.endsWith("png") -> ".png"
                    tileImageFormat.endsWith("jpg")
                            || tileImageFormat.endsWith("jpeg") -> ".jpg"
                    else -> null
                }
                WmsLayerConfig(req, "test_wms", "test_wms", extension, 0, 20, 256, false)
            }

            config?.let { wc ->
                val errorCollector = ErrorCollector()

                // Problems from initialization are read from errorCollector afterwards. The view
                // model receives the params even when errors were collected.
                previewLayer.init(ctx, wc, errorCollector)
                viewModel.layerParams = wc.wmsConfig

                if (errorCollector.hasErrors()) {
                    AlertDialogFragment().let {
                        it.arguments = Bundle().apply {
                            putString("title", errorCollector.title)
                            putString("msg", errorCollector.message())
                        }
                        val fm: FragmentManager = childFragmentManager
                        try {
                            val transaction: FragmentTransaction = fm.beginTransaction()
                            // Any earlier dialog with the same tag is removed in the same
                            // transaction, so at most one error dialog is shown. An exception from
                            // the transaction or from show is swallowed, and then no dialog
                            // appears.
                            val previous: Fragment? = fm.findFragmentByTag("dialog")
                            if (previous != null) {
                                transaction.remove(previous)
                            }
                            it.show(transaction, "dialog")
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                } else {
                    // Centre and zoom come from the holder's bounds, or from the whole world,
                    // fitted to the preview map's current width and height.
                    val bbox = (lc.layerHolder?.extra as LayerItem?)?.bounds ?: BBox84.WORLD
                    val center: AGeoPoint = BBox84.centerOf(bbox)

                    val zoom = GeoConstants.computeZoomLevel(bbox, mapFrag.mapWidth,
                        mapFrag.mapHeight, 1.0f, 20, previewLayer.tileSize
                    )

                    mapFrag.applyPreviewState(
                        ctx, MapOptions(
                            previewLayer, center.latitude, center.longitude, zoom,
                            false, true, true
                        ).apply {
                            // The fragment itself is registered as the map's callback.
                            callback = this@RouteLayerSelectFragment
                        }
                    )
                }
            }
        }

        /**
         * Returns the projection code for the selected projection.
         */
        private fun getProjectionCode(): Int = ProjectionFormatter.epsgOf(spinnerMapProjection.selectedItem as String)

        /**
         * Returns the selected projection, e.g. "EPSG:3857".
         */
        fun getCrs(): String = spinnerMapProjection.selectedItem as String

        /**
         * Returns the preview map.
         */
        fun getMapView(): ScreenTileMapView2 = mapFrag.mapView

        /**
         * Returns the selected image format.
         */
        fun getImageFormat(): String = spinnerImgFormat.selectedItem as String

        /**
         * Returns the names of the selected layers as one comma separated string.
         */
        fun getSelectedLayerNames(): String {
            // The unchecked cast treats every selected layer as a LayerItem. Names are joined in
            // the adapter's selection order.
            val selectedLayers = wmsLayerAdapter.selectedLayers as List<LayerItem>
            val sb = StringBuilder()

            // A comma goes between the appended entries. Names are trimmed and null names
            // are skipped, e.g. ["a", " b "] gives "a,b".
            val last = selectedLayers.size
            for ((idx, bl) in selectedLayers.withIndex()) {
                bl.name?.apply {
                    if (sb.isNotEmpty()) {
                        sb.append(",")
                    }
                    sb.append(trim())
                }
            }
            // No selection, or a selection with only null names, gives an empty string.
            return sb.toString()
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val v = inflater.inflate(R.layout.frag_add_wms_layer_select_layers, container, false)

            headerLayers = v.findViewById(R.id.tv_header_layers)
            selectedLayerHeader = v.findViewById(R.id.tv_selected_layers)
            // The layout must contain a bottom_sheet view whose layout params carry a
            // BottomSheetBehavior. In landscape, the peek height is reduced to dip42.
            bottomSheetBehavior = BottomSheetBehavior.from(v.findViewById(R.id.bottom_sheet))

            if (resources.getBoolean(R.bool.landscape)) {
                bottomSheetBehavior.peekHeight =
                    resources.getDimensionPixelSize(R.dimen.dip42)
            }

            spinnerMapProjection = v.findViewById(R.id.spinner_map_projection)
            spinnerImgFormat = v.findViewById(R.id.spinner_img_format)
            recyclerView = v.findViewById(R.id.recyclerview)
            viewNoLayer = v.findViewById(R.id.view_no_layer)

            // The cast fails if the layout holds no such child fragment. mapFrag must be set here,
            // before loadPreview reads its size and calls applyPreviewState.
            mapFrag = childFragmentManager.findFragmentById(R.id.frag_map_preview) as TileMapPreviewFragment
            mapFrag.setInteractive(false)

            return v
        }

        /**
         * Always returns false.
         */
        fun isDismissable(): Boolean {
            return false
        }
    }
