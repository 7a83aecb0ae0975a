package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.view.SegmentsSeekbar
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class AddOnlineTileLayerUrlFragment : MapViewCallbackFragment(), WizardPage {

    private val viewModel: TileSourceViewModel by activityViewModels()

    private lateinit var etBaseUrl: EditText
    private lateinit var zoomContainer: View
    private lateinit var sbZoomLlevelTouchIndicator: SegmentsSeekbarTouchIndicatorView
    private lateinit var sbZoomLevel: SegmentsSeekbar
    private lateinit var mapContainer: View

    /**
     * Shows "next" only once the source is configured and nothing is loading. Otherwise the button
     * triggers a parse.
     */
    override fun proceedButtonText(): Int {
        return when {
            !viewModel.loading && viewModel.configured -> R.string.next
            else -> R.string.bt_parse
        }
    }

    /**
     * Disabled once configured.
     */
    override fun isProceedEnabled(): Boolean {
        return !viewModel.configured
    }

    override fun onProceed(callback: LayerCallback) {
        val retVal = checkNotEmpty(etBaseUrl, getString(R.string.err_field_must_not_be_empty))
        // When the URL check passes or the source is already configured, names are derived and the
        // wizard callback runs. Otherwise a test tile cache is built for preview.
        if (retVal || viewModel.configured) {
            with(viewModel) {
                baseUrl.let { s ->
                    if (!s.isBlank()) {
                        // split never returns an empty list, so the last segment always exists.
                        val split = s.split("/")
                        if (split.isNotEmpty()) {
                            // Filled only when blank, so a user-entered name is kept. For example,
                            // a URL ending in "my_map" gives the name "My_map".
                            if (name.isBlank()) {
                                name = buildString {
                                    split.last()
                                        .split(" ").forEachIndexed { i, word ->
                                            if (word.isNotEmpty()) {
                                                append(word.replaceFirstChar { firstChar ->
                                                    firstChar.uppercaseChar()
                                                })
                                                if (i > 0) {
                                                    append(" ")
                                                }
                                            }
                                        }
                                }
                            }
                            if (localCacheName.isBlank()) {
                                // Spaces and underscores are dropped, so "My_map" gives the cache
                                // name "Mymap".
                                localCacheName = name.replace(" ", "").replace("_", "")
                            }
                        }
                    }
                }
            }
            callback(LoadResult(!retVal, 6))
        } else {
            prepareTileCache(LazyListContent(16, callback, this))
        }
    }

    private fun prepareTileCache(step: LazyListContent) {
        val ctx = requireContext()
        with(viewModel) {
            // The previous test cache is removed first, so repeated parses do not leave files
            // behind.
            cacheFile?.let {
                if (it.exists()) it.delete()
            }
            // The current time in milliseconds gives each attempt its own cache name.
            val s = System.currentTimeMillis().toString()
            cacheFile = File(AdsState.cacheDir(ctx), s)
            createTileCache(
                ctx, tilingSchemes[tilingSchemeIndex], baseUrl, urlSuffix, "test", s, ".png",
                zoomMin, zoomMax, true, false
            ).value?.let { tileCacheInfo -> // on success
                CoroutineScope(Dispatchers.Main).launch {
                    applyTileCachePreview(this@AddOnlineTileLayerUrlFragment, tileCacheInfo, step)
                }
            }
        }
    }

    override fun onZoomMaxChanged(zoomLevel: Int) {
        // Zoom changes are ignored until the source is configured. After that, each change moves
        // the preview to that level.
        if (!viewModel.configured) return

        viewModel.zoomMax = zoomLevel
        mapFrag.getMapView().setZoomLevel(zoomLevel)
    }

    override fun onZoomMinChanged(zoomLevel: Int) {
        if (!viewModel.configured) return

        viewModel.zoomMin = zoomLevel
        mapFrag.getMapView().setZoomLevel(zoomLevel)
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
        // Links the touch indicator so it can follow the seekbar.
        sbZoomLevel.indicatorView = sbZoomLlevelTouchIndicator
        sbZoomLevel.seekbarChangeListener = this

        mapContainer = root.findViewById(R.id.ll_mapview)
        // The map toggle is hidden because this preview only checks tiles.
        mapFrag = (childFragmentManager.findFragmentById(R.id.map) as TileMapPreviewFragment).apply {
            mapToggleVisible = false
        }
        return root
    }

    /**
     * This page can never be skipped.
     */
    override fun canSkip(): Boolean {
        return false
    }
}
