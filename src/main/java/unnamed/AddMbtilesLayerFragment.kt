/*
 * Runs a two-page wizard that adds a local MBTiles file as a map layer. The file path comes from
 * the "fPath" argument and is kept in companion-object fields that both page classes read. The
 * metadata accepted by the first page is kept there too, so this state outlives any single page
 * instance. MbtilesInfoPage reads the file's metadata off the main thread and displays it. On
 * apply it rejects missing data or vector (pbf) tiles, then publishes the metadata.
 * MbtilesPreviewPage builds a tile cache from that file to show a preview map, and on apply
 * inserts a row into the layers table and records the new layer for the map activity.
 */
package unnamed

import android.content.ContentValues
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.miberen.germany.R
import com.miberen.mapapp.MBTilesTCInfo
import com.miberen.mapapp.MBTilesTileCacheInfoBase
import com.miberen.mapapp.TileMapActivity.LayerAddedOrUpdatedInfo
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class AddMbtilesLayerFragment : WizardFragment<AddMbtilesPageAdapter>() {

    companion object {
        /**
         * Set in onCreate from the arguments and read by both pages, which bail out while it is
         * null. Being internal, other code in the module can set it as well.
         */
        internal var selectedFile: File? = null
        /**
         * Written only by MbtilesInfoPage.applyPage after its checks pass, so a non-null value
         * means the metadata was read and is not pbf. The preview page does nothing without it.
         */
        private var selectedInfo: MbtilesInfo? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "fPath" argument leaves any file chosen earlier in place, because the field is
        // static.
        arguments?.getString("fPath")?.let {
            selectedFile = File(it)
        }
    }

    override fun createPageAdapter(wizard: WizardFragment<*>): WizardPageAdapter {
        return AddMbtilesPageAdapter(wizard)
    }

    override fun getWizardConfig(): LayerInfo2? {
        return null
    }

    /**
     * First wizard page: shows the selected file's metadata and decides whether the wizard may
     * move on.
     */
    class MbtilesInfoPage : BaseTileMapFragment() {

        /**
         * Result of the background metadata read; stays null until loadPreview finishes, or for
         * good if the read returns null.
         */
        private var info: MbtilesInfo? = null
        /**
         * Once set by showError it is never cleared, and it makes applyPage skip every other check
         * and report ResultState(true, 2) instead of the code 6 used on the other paths.
         */
        private var errorShown = false

        private lateinit var filePathView: TextView
        private lateinit var fileSizeView: TextView

        private lateinit var metaNameView: TextView
        private lateinit var metaTypeView: TextView
        private lateinit var metaDescView: TextView
        private lateinit var metaVersionView: TextView
        private lateinit var metaFormatView: TextView
        private lateinit var metaZoomView: TextView

        private lateinit var tileSizeView: TextView

        private lateinit var metaBoundsView: TextView
        private lateinit var metaBboxView: TextView

        private lateinit var tvError: TextView
        private lateinit var errorContainer: View

        /**
         * Handed to MbtilesContent for the metadata read; it must be set here, before onCreateView
         * starts loadPreview.
         */
        private lateinit var preferences: CoordConverter

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            preferences = getCoordConverter(requireContext())
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.frag_add_mbtiles_layer_info, container, false)
            filePathView = view.findViewById(R.id.tv_file_path)
            fileSizeView = view.findViewById(R.id.tv_file_size)
            metaNameView = view.findViewById(R.id.tv_meta_name)
            metaTypeView = view.findViewById(R.id.tv_meta_type)
            metaDescView = view.findViewById(R.id.tv_meta_desc)
            metaVersionView = view.findViewById(R.id.tv_meta_version)
            metaFormatView = view.findViewById(R.id.tv_meta_format)
            metaZoomView = view.findViewById(R.id.tv_meta_zoom)
            tileSizeView = view.findViewById(R.id.tv_tilesize)
            metaBoundsView = view.findViewById(R.id.tv_meta_bounds)
            metaBboxView = view.findViewById(R.id.tv_meta_bbox)

            tvError = view.findViewById(R.id.tv_error)
            errorContainer = view.findViewById(R.id.error_container)

            // Starts the metadata read only after every view above is bound, since the coroutine
            // later writes into all of them.
            loadPreview()

            return view
        }

        /**
         * Checks run in this order: an error already shown, then missing file or metadata, then
         * the tile format.
         */
        override fun applyPage(callback: LayerCallback) {
            if (errorShown) {
                val rs = ResultState(true, 2)
                callback.invoke(rs)
                return
            }
            val f = selectedFile
            // Local copies give stable, smart-castable values; info can still be null here if the
            // background read has not finished yet.
            val info = info
            if (f == null || info == null) {
                showError(getString(R.string.error_occurred))
                callback.invoke(ResultState(false, 6))
                return
            }
            // The match ignores case, so "PBF" and "pbf" are both rejected, while a null format
            // passes.
            if (info.format?.equals("pbf", true) == true) {
                showError("Currently VectorTiles are not supported")
                callback.invoke(ResultState(false, 6))
                return
            }
            // Publishes the metadata to MbtilesPreviewPage, which reads it from the companion
            // object.
            selectedInfo = info
            callback.invoke(ResultState(true, 6))
        }

        override fun loadPreview() {
            val f = selectedFile ?: return
            // Reads the file on the IO dispatcher, then fills the views back on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                info = withContext(Dispatchers.IO) {
                    val mbTilesContent = MbtilesContent(f, preferences)

                    mbTilesContent.readMetadata()
                }

                // A null result shows the generic error, which also sets errorShown and so changes
                // what applyPage reports.
                if (info == null) {
                    showError(getString(R.string.error_occurred))
                    return@launch
                }

                with(info!!) {
                    filePathView.text = absolutePath
                    // Strict comparisons pick the largest unit the size exceeds: 5,242,880 bytes
                    // is over 1,048,576, so it shows "5.00 MiB", while exactly 1024 shows "1024
                    // B". String.format uses the default locale, so the decimal separator can
                    // vary.
                    fileSizeView.text = fileSize?.let {
                        when {
                            it > 1024 * 1024 * 1024 -> String.format("%.2f GiB", it / (1024.0 * 1024.0 * 1024.0))
                            it > 1024 * 1024 -> String.format("%.2f MiB", it / (1024.0 * 1024.0))
                            it > 1024 -> String.format("%.2f KiB", it / 1024.0)
                            else -> "$it B"
                        }
                    }

                    // Null metadata fields leave the layout's existing text in place; only version
                    // falls back to "-".
                    label?.let {
                        metaNameView.text = it
                    }
                    type?.let {
                        metaTypeView.text = it
                    }
                    desc?.let {
                        metaDescView.text = it
                    }
                    metaVersionView.text = version ?: "-"

                    format?.let {
                        // Shows the format upper-cased followed by formatAsMBTilesVersion in
                        // parentheses, or "n/a" when that is null.
                        metaFormatView.text = String.format("%s (%s)", it.uppercase(), formatAsMBTilesVersion?.toString() ?: "n/a")
                    }

                    metaZoomView.text = "$minZoom - $maxZoom"

                    // bounds and fallbackBounds fill separate views, so both are visible when
                    // present.
                    bounds?.let {
                        metaBoundsView.text = it.toString()
                    }

                    fallbackBounds?.let {
                        metaBboxView.text = it.toString()
                    }

                    tileSizeView.text = "$tileSize"
                }
            }
        }

        /**
         * Called from both loadPreview and applyPage; the flag it sets stays set for this page
         * instance.
         */
        fun showError(msg: String) {
            tvError.text = msg
            errorContainer.isVisible = true
            errorShown = true
        }
    }

    /**
     * Second wizard page: previews the selected MBTiles file on a map and saves it as a layer.
     */
    class MbtilesPreviewPage : MapViewCallbackFragment() {

        override val titleRes: Int
            get() = R.string.add_map

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.frag_add_mbtiles_layer_preview, container, false)
            // The preview map is a child fragment declared in the layout; its controls are
            // switched off so it only displays.
            mapFrag = childFragmentManager.findFragmentById(R.id.frag_map_preview) as TileMapPreviewFragment
            mapFrag.setControlsEnabled(false)
            return view
        }

        /**
         * Depends on selectedInfo published by MbtilesInfoPage.applyPage; without it nothing is
         * inserted.
         */
        override fun applyPage(callback: LayerCallback) {
            val f = selectedFile
            val info = selectedInfo
            if (f == null || info == null) {
                callback.invoke(ResultState(false, 6))
                return
            }
            val ctx = requireContext()
            MapLayerDbHelper.getAppComponent(ctx)
            val layerManager = LayerDatabase.getInstance(ctx) as LayerDatabase
            // Uses the generic MBTiles format name when the metadata carries no label.
            val name = info.label ?: ctx.getString(R.string.format_name_mbtiles)

            val tci = MBTilesTCInfo()
            // Metadata bounds win over fallbackBounds; without either the layer covers the whole
            // world, as the MBTiles spec defaults missing bounds.
            val bbox = info.bounds ?: info.fallbackBounds ?: BBox84.WORLD
            val minZoom = info.minZoom
            val maxZoom = info.maxZoom
            val tileSize = info.tileSize

            // Column values for the new layers row; a fresh random UUID is generated on every
            // insert, so adding the same file twice yields two separate layers.
            val cv = ContentValues()
            cv.put("class", tci::class.java.name)
            cv.put("vctrmap_src_fpath", f.absolutePath)
            cv.put("user_defined", 1)
            cv.put("label", name)
            cv.put("min_zoom", minZoom)
            cv.put("max_zoom", maxZoom)
            cv.put("tilesize", tileSize)
            cv.put("cache_intern", 0)
            cv.put("bulkdownload", 1)
            cv.put("offline", 1)
            cv.put("category", "Local")
            cv.put("uuid", UUID.randomUUID().toString())
            // The chosen bounds are stored as their serial string form.
            cv.put("bbox", bbox!!.toSerialString())

            // SQLiteDatabase.insert returns the new row id, or -1 on failure; that id is used to
            // read the layer straight back.
            val newLayerId = layerManager.database.insert("layers", "_id", cv)
            val layer = layerManager.findLayer(LayerId(newLayerId, null))
            // Only a layer read back from the database is published, with its stored uuid string
            // parsed back into a UUID.
            if (layer != null) {
                val layerId = LayerId(layer.id, layer.uuid?.let { UUID.fromString(it) })
                val isUserDefined = layer.userDefined
                val layerName = layer.label
                val message = ctx.getString(R.string.layer_0_added_switch_to_it, layerName)

                // Static hand-off to the map activity carrying the layer id, user-defined flag,
                // stored label, bbox and a message built from that label.
                BaseMapActivity.lastLayerInfo = LayerAddedOrUpdatedInfo(layerId, isUserDefined, layerName, message, layer.bbox)
            }
            val rs = ResultState(true, 2)
            callback.invoke(rs)
        }

        /**
         * Does nothing until MbtilesInfoPage has published its metadata.
         */
        override fun loadPreview() {
            val f = selectedFile
            val info = selectedInfo

            if (f == null || info == null) {
                return
            }

            val ctx = requireContext()

            val tc: MBTilesTileCacheInfoBase = MBTilesTCInfo()
            val label = info.label ?: ctx.getString(R.string.format_name_mbtiles)
            // Same bounds precedence as applyPage; here it only picks where the preview is
            // centred.
            val bounds = info.bounds ?: info.fallbackBounds ?: BBox84.WORLD
            // The request receives fallbackBounds as stored, which may be null, not the resolved
            // bounds above.
            val bw = BoxedRequest(f.absolutePath, info.fallbackBounds, label, info.minZoom, info.maxZoom, info.tileSize, 128)

            // init reports problems into the collector; any error leaves the preview map unset.
            val ec = ErrorCollector()
            tc.init(ctx, bw, ec)
            if (ec.hasErrors()) {
                return
            }

            // Starts at the centre of the resolved bounds at the minimum zoom; with no bounds at
            // all this is the centre of BBox84.WORLD.
            val startPoint = BBox84.centerOf(bounds)
            val mapOptions = MapOptions(tc, startPoint.latitude, startPoint.longitude, info.minZoom, true, true, true)
            // Registers this page as the map callback before the state is applied.
            mapOptions.callback = this
            mapFrag.applyPreviewState(ctx, mapOptions)
        }
    }
}
