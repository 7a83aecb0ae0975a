/*
 * Builds and checks a custom online tile source from a base URL. The first apply turns the view
 * model's settings into a test tile cache and shows it in an embedded preview map. Once the view
 * model is marked configured, the zoom seekbar sets zoomMin and zoomMax and zooms the preview. The
 * next apply then fills in a display name and a cache name taken from the URL, and reports through
 * the LayerCallback. All state lives in the activity-scoped TileSourceViewModel, which other
 * fragments of the same activity share.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.view.SegmentsSeekbar
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class AddOnlineTileLayerUrlFragment : MapViewCallbackFragment(), WizardPage {

    internal val viewModel: TileSourceViewModel by activityViewModels()

    private lateinit var etBaseUrl: EditText
    lateinit var zoomContainer: View
    lateinit var sbZoomLlevelTouchIndicator: SegmentsSeekbarTouchIndicatorView
    lateinit var sbZoomLevel: SegmentsSeekbar
    private lateinit var mapContainer: View

    /**
     * Shows Next only after a preview has been built and while nothing is loading; before that it
     * shows the parse label.
     */
    override val actionLabel: Int
        get() = when {
            !viewModel.loading && viewModel.configured -> R.string.next
            else -> R.string.bt_parse
        }

    fun isProceedEnabled(): Boolean {
        return !viewModel.configured
    }

    override fun applyPage(callback: LayerCallback) {
        val retVal = showErrorIfEmpty(etBaseUrl, getString(R.string.err_field_must_not_be_empty))
        // This branch runs when showErrorIfEmpty returned true or a preview already exists.
        // Otherwise the URL is turned into a test cache and the page does not advance.
        if (retVal || viewModel.configured) {
            with(viewModel) {
                baseUrl.let { s ->
                    if (!s.isBlank()) {
                        // The last path segment becomes the display name, with each
                        // space-separated word capitalised; for example "tiles/open street" gives
                        // "Open Street".
                        val split = s.split("/")
                        if (split.isNotEmpty()) {
                            if (name.isBlank()) {
                                setName(buildString {
                                    split.last()
                                        .split(" ").forEachIndexed { i, word ->
                                            if (word.isNotEmpty()) {
                                                // Empty pieces from repeated spaces are skipped, and
                                                // a space is added only between appended words, so
                                                // "a/ my  map" yields "My Map".
                                                if (i > 0 && isNotEmpty()) {
                                                    append(" ")
                                                }
                                                append(word.replaceFirstChar { firstChar ->
                                                    firstChar.uppercaseChar()
                                                })
                                            }
                                        }
                                })
                            }
                            // An existing cache name is kept; otherwise it is built from the name
                            // with spaces and underscores removed, so "My_Map Layer" becomes
                            // "MyMapLayer".
                            if (localCacheName.isBlank()) {
                                setLocalCacheName(name.replace(" ", "").replace("_", ""))
                            }
                        }
                    }
                }
            }
            // The success flag reported with id 6 is the negation of showErrorIfEmpty's result.
            callback(ResultState(!retVal, 6))
        } else {
            prepareTileCache(callback)
        }
    }

    private fun prepareTileCache(step: LayerCallback) {
        val ctx = requireContext()
        with(viewModel) {
            cacheFile?.let {
                if (it.exists()) it.delete()
            }
            // The current time in milliseconds names the new file and is also passed to
            // createTileCacheInfo, so each attempt gets a fresh name after the old file is
            // deleted.
            val s = System.currentTimeMillis().toString()
            cacheFile = File(AdsState.cacheDir(ctx), s)
            // The result is a pair whose second element is an ErrorCollector. Only when that
            // collector has no errors is the first element cast to CustomTileCacheInfo and the
            // preview applied on the main thread.
            createTileCacheInfo(
                ctx, "test", s, baseUrl, urlSuffix, tilingSchemes[tilingSchemeIndex], ".png",
                zoomMin, zoomMax, true, false
            ).also {
                // Errors are shown and the step fails, so the page stays with Next enabled again.
                val errors = it.second as ErrorCollector
                if (errors.hasErrors()) {
                    Toast.makeText(ctx, errors.message(), Toast.LENGTH_SHORT).show()
                    step(ResultState(false, 6))
                }
            }.takeIf { !(it.second as ErrorCollector).hasErrors() }?.let { it.first as CustomTileCacheInfo }?.let { tileCacheInfo -> // on success
                CoroutineScope(Dispatchers.Main).launch {
                    applyTileCachePreview(tileCacheInfo, step)
                }
            }
        }
    }

    /**
     * Shows the test cache in the preview map at its lowest zoom level, opens the zoom range and
     * marks the source configured; the page stays, so the user checks the tiles before going on.
     */
    private fun applyTileCachePreview(tileCacheInfo: CustomTileCacheInfo, step: LayerCallback) {
        // If the fragment is detached before the coroutine runs, this returns early and step is
        // never called.
        val ctx = context ?: return
        val center = BBox84.centerOf(BBox84.WORLD)
        // The preview opens centred on the world box at zoomMin, the lower end of the chosen
        // range.
        val mapOptions = MapOptions(tileCacheInfo, center.latitude, center.longitude, viewModel.zoomMin, false, true, true)
        mapOptions.callback = this
        mapFrag.applyPreviewState(ctx, mapOptions)
        mapContainer.visibility = View.VISIBLE
        zoomContainer.visibility = View.VISIBLE
        // After this, the zoom handlers respond and actionLabel can show Next.
        viewModel.configured = true
        onInputChanged(null)
        step(ResultState(false, 6))
    }

    override fun onZoomMaxChanged(zoomLevel: Int) {
        // Seekbar changes made before a preview exists are ignored and leave the view model
        // untouched.
        if (!viewModel.configured) return

        viewModel.zoomMax = zoomLevel
        mapFrag.getMapView().zoomTo(zoomLevel, null, false)
    }

    override fun onZoomMinChanged(zoomLevel: Int) {
        if (!viewModel.configured) return

        viewModel.zoomMin = zoomLevel
        mapFrag.getMapView().zoomTo(zoomLevel, null, false)
    }

    override fun onSeekStarted() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b: FragAddTiledOnlineLayerUrlBinding = FragAddTiledOnlineLayerUrlBinding.inflate(inflater, container, false)
        val root = b.root

        b.setViewModel(viewModel)

        etBaseUrl = root.findViewById(R.id.et_base_url)
        etBaseUrl.setOnEditorActionListener(PageJumpEditorListener(this))

        zoomContainer = root.findViewById(R.id.zoom_container)
        sbZoomLlevelTouchIndicator = root.findViewById(R.id.sbZoomLlevelTouchIndicator)
        sbZoomLevel = root.findViewById(R.id.sbZoomLlevel)
        // The seekbar reports to this fragment, which is how onZoomMinChanged and onZoomMaxChanged
        // are reached.
        sbZoomLevel.indicatorView = sbZoomLlevelTouchIndicator
        sbZoomLevel.seekbarChangeListener = this

        mapContainer = root.findViewById(R.id.ll_mapview)
        // mapFrag must be assigned here, because the preview and zoom handlers use it later.
        mapFrag = (childFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment).apply {
            mapToggleVisible = false
        }
        return root
    }

    fun canSkip(): Boolean {
        return false
    }

    fun getViewModel() = viewModel
}
