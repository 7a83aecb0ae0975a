package com.miberen.mapapp.wizard

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.miberen.mapapp.TileMapViewCallback
import com.miberen.mapapp.layers.CustomWMTSTiledMapLayer
import com.miberen.mapapp.model.BBox84
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickedLayer
import unnamed.DisplayErrorLevel
import unnamed.LayerConfig
import unnamed.LayerDatabase
import unnamed.LayerInfo
import unnamed.LayerInfo2
import unnamed.LayerMeta
import unnamed.MapView
import unnamed.Projection
import unnamed.RetryStrategy
import unnamed.SwitchFunction
import unnamed.WmtsExtra
import unnamed.WmtsLayerLoadLambda
import unnamed.WmtsLayerParams

/**
 * A [AndroidViewModel] for adding Web Map Tile Service (WMTS) layers
 * through a multi-page wizard.
 *
 * This ViewModel holds the state of the pages, the service URL,
 * the layer list, the selected layer and the preview layer.
 *
 * @property application The application context, required by [AndroidViewModel].
 */
class JPCAddWMTSLayerViewModel(application: Application) :
    AndroidViewModel(application), TileMapViewCallback {

    /**
     * The total number of pages in the wizard flow.
     */
    val pageCount = 4

    /**
     * Starts on page 0 with no offset; the third argument is the lambda that supplies the page
     * count.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val pagerState = PagerState(0, 0.0f) { pageCount }

    /**
     * Page indices are zero-based and the label is one-based, so the first page reads "1 / 4".
     */
    val pageLabel = mutableStateOf("1 / $pageCount")

    /**
     * The field is pre-filled, but urlValidState still starts as false.
     */
    val urlState = TextFieldState("https://sgx.geodatenzentrum.de/wmts_basemapde/1.0.0/WMTSCapabilities.xml")
    val urlValidState = mutableStateOf(false)
    val layerNameState = TextFieldState()

    val loadingState = mutableStateOf(false)
    val errorState = mutableStateOf<String?>(null)

    val capabilitiesState: MutableState<LayerConfig?> = mutableStateOf(null)

    val layerList = mutableStateListOf<LayerInfo>()
    val selectedLayerState: MutableState<LayerInfo?> = mutableStateOf(null)

    val enabledState = mutableStateOf(true)

    /**
     * The layer stored by Save on the last page; the wizard closes once it is set.
     */
    val savedLayerState: MutableState<LayerInfo2?> = mutableStateOf(null)

    /**
     * Custom [CustomWMTSTiledMapLayer] extension used for the map preview of the selected layer.
     */
    class CustomWMTSPreviewMapLayer : CustomWMTSTiledMapLayer() {
        /**
         * Timestamp (system current time millis) when this layer instance was created.
         * Used to invalidate cached tiles loaded from earlier time.
         */
        @JvmField
        var creationTime: Long

        init {
            oobTileAssetName = "tile_oob_miberen_sl_white.png"
            // Tile requests in the preview are not retried.
            retryStrategy = RetryStrategy.NoRetry
            displayErrorLevel = DisplayErrorLevel.TileRetrieve

            // Tile files last modified before this instant count as expired. With creationTime
            // 1000, a file from 999 is expired but one from 1000 is not, because the comparison is
            // strict. Tiles cached by an earlier preview instance are therefore fetched again.
            creationTime = System.currentTimeMillis()
        }

        /**
         * Treats cached tiles as expired if they were stored before this instance was created.
         *
         * @param ctx Android [Context].
         * @param file The file to check for its expired state.
         *
         * @return `true` if cached tile was loaded before the [creationTime] of this instance.
         */
        override fun isExpired(ctx: Context, file: File) = file.lastModified() < creationTime
    }

    /**
     * Layer shown in the preview map.
     */
    var previewMapLayer: CustomWMTSPreviewMapLayer? = null

    var layerInfo: Pair<*, *>? = null

    private var mapSize: IntSize? = null

    /**
     * This is used to update the view's pager indicator.
     */
    fun updatePageLabel() {
        // currentPage is zero-based, so page index 2 reads "3 / 4".
        pageLabel.value = "${pagerState.currentPage + 1} / $pageCount"
    }

    /**
     * The Next button of a page: page 0 loads the capabilities at [urlState] (the progress shows
     * while they load), page 1 opens the layer list, page 2 opens the label page with a name for
     * the selected layer.
     */
    suspend fun nextPage() {
        when (pagerState.currentPage) {
            0 -> {
                errorState.value = null
                urlValidState.value = true
                WmtsLayerLoadLambda(0, this).invokeSuspend()
            }
            1 -> WmtsLayerLoadLambda(2, this).invokeSuspend()
            2 -> WmtsLayerLoadLambda(1, this).invokeSuspend()
            3 -> saveLayer()
            else -> {}
        }
    }

    /**
     * The Back button: one page back.
     */
    suspend fun previousPage() {
        WmtsLayerLoadLambda(3, this).invokeSuspend()
    }

    /**
     * Makes [layerInfo] the one selected layer of the list. Once the preview layer is on the map
     * and the capabilities are loaded, the preview switches to the selected layer
     * ([ApplyWmtsTileSourceSuspend]); [mapView] is redrawn, if there is one.
     */
    fun onSelectLayer(layerInfo: LayerInfo, mapView: MapView?) {
        // The selection is stored before the preview checks, so it is kept even when there is no
        // preview layer or no capabilities yet.
        selectedLayerState.value = layerInfo
        val previewLayer = previewMapLayer ?: return
        val capabilities = capabilitiesState.value ?: return
        viewModelScope.launch(
            block = ApplyWmtsTileSourceSuspend(capabilities, layerInfo, previewLayer, mapView, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * A new preview layer for the selected layer, else the first listed one, of the loaded
     * capabilities; null while there are none. The layer gets its URL source in postInit, and a
     * new one from [ApplyWmtsTileSourceSuspend] on each later selection.
     */
    fun createPreviewLayer(context: Context): CustomWMTSPreviewMapLayer? {
        val capabilities = capabilitiesState.value ?: return null
        val info = selectedLayerState.value ?: layerList.firstOrNull() ?: return null
        val extra = createWmtsExtra(capabilities, info, null, null) ?: return null
        // The tiles are stored with the extension of the format the URL source requests: its
        // first format, else PNG.
        val format = info.layer.identifier?.let { capabilities.findLayer(it) }?.formats?.firstOrNull() ?: "image/png"
        val imgExt = format.trim().lowercase(Locale.ROOT).let { if (it.endsWith("jpg") || it.endsWith("jpeg")) ".jpg" else ".png" }
        val previewLayer = CustomWMTSPreviewMapLayer()
        previewLayer.init(context, WmtsLayerParams(extra, "test_wmts", "test_wmts", imgExt, 0, 20, 256, false), null)
        return previewLayer
    }

    /**
     * Save on the last page: stores the preview layer as a user-defined WMTS layer of the selected
     * layer ([InsertWmtsLayerSuspend]), labelled with [layerNameState] and cached under the name
     * made for it on the way to this page ([layerInfo]), and puts the new layer in
     * [savedLayerState]. Without a preview layer, capabilities or selection nothing is saved.
     */
    suspend fun saveLayer() {
        val previewLayer = previewMapLayer ?: return
        val capabilities = capabilitiesState.value ?: return
        val selection = selectedLayerState.value ?: return
        val ctx: Context = getApplication()
        val naming = createWmtsExtra(capabilities, selection, layerNameState.text.toString(), layerInfo?.second as String?) ?: return
        // Save stays disabled while the row is written, so it cannot be stored twice.
        enabledState.value = false
        val saved = withContext(
            Dispatchers.IO,
            InsertWmtsLayerSuspend(LayerDatabase.getInstance(ctx), ctx, previewLayer, naming, null) as suspend CoroutineScope.() -> Any?
        ) as LayerInfo2?
        savedLayerState.value = saved
        enabledState.value = true
    }

    /**
     * What a layer of [info] requests from the service of [capabilities], with [label] and
     * [lcName] for a stored layer; null if the URL, identifier or tile matrix set is missing.
     */
    private fun createWmtsExtra(capabilities: LayerConfig, info: LayerInfo, label: String?, lcName: String?): WmtsExtra? {
        val capsUrl = capabilities.url ?: return null
        val layer = info.layer
        val identifier = layer.identifier ?: return null
        val tileMatrixSet = layer.tileMatrixSet ?: return null
        return WmtsExtra(capsUrl, identifier, tileMatrixSet, layer.style ?: "default", null, info.meta.bounds, label, lcName)
    }

    companion object {
        /**
         * A helper function that scrolls the pager to the next page and updates the page indicator.
         *
         * This should be called from a [kotlinx.coroutines.CoroutineScope]
         * because [androidx.compose.foundation.pager.PagerState.scrollToPage] is a suspend
         * function.
         *
         * @param vm The [JPCAddWMTSLayerViewModel] instance.
         */
        suspend fun scrollToNextPage(vm: JPCAddWMTSLayerViewModel) {
            val pagerState = vm.pagerState
            val maxIndex = vm.pageCount - 1
            // On the last page (index 3 of 4) nothing happens, and the label stays unchanged.
            if (pagerState.currentPage < maxIndex) {
                // scrollToPage jumps to the page without animation. The label is updated only
                // after it returns, so it reads the new currentPage.
                pagerState.scrollToPage(pagerState.currentPage + 1)
                vm.updatePageLabel()
            }
        }

        /**
         * Creates a [LayerInfo] from the service URL, layer name and layer identifier,
         * using the layer bounds of the layer meta info.
         *
         * @param ls [LayerConfig] providing the service URL.
         * @param gs [LayerMeta] providing the layer name and bounds.
         * @param ks [ClickedLayer] providing the layer identifier.
         *
         * @return [LayerInfo] instance, or `null` if any of the required
         * values is `null`.
         */
        fun createLayerInfo(
            ls: LayerConfig,
            gs: LayerMeta,
            ks: ClickedLayer
        ): LayerInfo? {
            // A missing URL, name or identifier makes the whole result null.
            val serviceUrl = ls.url ?: return null
            val name: String = gs.name ?: return null
            val layerId = ks.identifier ?: return null
            // Missing bounds do not reject the layer; it falls back to world bounds.
            val bounds = gs.bounds ?: BBox84.WORLD
            return LayerInfo(serviceUrl, name, layerId, bounds)
        }
    }

    /**
     * Callback method after the map view is drawn.
     * @param projection the [Projection]
     */
    override fun onDrawFinished(projection: Projection) {
    }

    /**
     * Called when a single tap on the MapView is confirmed.
     * @param event [MotionEvent]
     * @return `true` to consume the event and stop further processing; `false` to continue.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean = false

    /**
     * Callback called on touches on the MapView.
     * @param event [MotionEvent]
     * @return `true` if the event was handled or `false` if not.
     */
    override fun onTouch(event: MotionEvent): Boolean = false

    /**
     * Called when the map was moved.
     */
    override fun onMapMoved() {
    }

    /**
     * Called after the zoom level changed.
     *
     * @param zoomLevel the new zoom level
     */
    override fun onZoomLevelSet(zoomLevel: Int) {}

    /**
     * Called after the zoom changed.
     *
     * @param zoomFactor the new zoom factor
     */
    override fun onZoomChanged(zoomFactor: Float) {}

    /**
     * Called when the user scrolls.
     * @param dX Distance in x in px the user has scrolled.
     * @param dY Distance in y in px the user has scrolled.
     */
    override fun onScroll(dX: Float, dY: Float): Boolean = false

    /**
     * Called when a long press is detected on the MapView.
     *
     * @param event [MotionEvent]
     */
    override fun onLongPress(event: MotionEvent) {
    }

    /**
     * Called when the layer overlays was tapped.
     *
     * @param mapView    the [MapView] instance
     */
    override fun onOverlayTapped(mapView: MapView): Unit = Unit
}
