package com.miberen.mapapp.wizard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.model.BBox84
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.CheckBoxWithLabel
import unnamed.ExpandableTextContainer
import unnamed.GeoConstants
import unnamed.LayerInfo
import unnamed.WizardComposeLambda

/**
 * Activity to add a WMTS layer from a capabilities URL.
 */
class JPCAddWMTSLayerWizardActivity : ComponentActivity() {

    /**
     * The view model outlives configuration changes, while mapView is tied to the current view
     * hierarchy.
     */
    val viewModel: JPCAddWMTSLayerViewModel by viewModels()
    lateinit var mapView: ScreenTileMapView2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The pager is shown in the wizard's scaffold (WizardPage), under a top bar whose Next and
        // Save buttons serve pages 2 and 3.
        setContent {
            WizardComposeLambda(this, 0)()
        }

        // The wizard closes once Save has stored the layer.
        lifecycleScope.launch {
            snapshotFlow { viewModel.savedLayerState.value }.first { it != null }
            finish()
        }
    }

    /**
     * The wizard pages are shown in a [HorizontalPager].
     */
    @Composable
    fun WMTSWizardPager() {
        HorizontalPager(
            state = viewModel.pagerState,
            modifier = Modifier.fillMaxSize(),
            pageContent = { page ->
                when (page) {
                    // These indices must match the page count and order of viewModel.pagerState.
                    // Any other index renders an empty page.
                    0 -> EnterWMTSCapsUrlPage()
                    1 -> WMTSServiceDescription()
                    2 -> PreviewWMTSLayerPage()
                    3 -> EditLabelPage()
                    else -> {}
                }
            },
        )
    }

    /**
     * The first page asking the user to enter a WMTS capabilities URL.
     */
    @Composable
    private fun EnterWMTSCapsUrlPage() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1f makes this scrollable part take the remaining height, which keeps
            // BottomButtons pinned at the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                OutlinedTextField(
                    state = viewModel.urlState,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(id = R.string.jpc_enter_wmts_caps_url)) },
                    placeholder = { Text(text = stringResource(id = R.string.example_url)) },
                )
                val errorMsg = viewModel.errorState.value
                // Null and blank messages are both suppressed here.
                if (!errorMsg.isNullOrBlank()) {
                    ErrorMsg(errorMsg)
                }
                // The progress indicator is shown exactly while urlValidState is true.
                if (viewModel.urlValidState.value) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }

            BottomButtons(
                modifier = Modifier.fillMaxWidth(),
                nextButtonAction = { lifecycleScope.launch { viewModel.nextPage() } },
            )
        }
    }

    /**
     * Shows information about the loaded service.
     * The next button is only enabled if the layer list is not empty.
     */
    @Composable
    private fun WMTSServiceDescription() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(space = 16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                (viewModel.capabilitiesState.value)?.let { caps ->
                    caps.serviceIdentification.let { ident ->
                        ident.title?.takeIf { it.isNotBlank() }?.let { title ->
                            ExpandableTextContainer(
                                title = title,
                                text = ident.getDescription(false),
                                initiallyExpanded = true,
                            )
                        }
                    }
                    // Provider details come from toString(). The block is skipped only when that
                    // string is blank.
                    caps.serviceProvider.toString().takeIf { it.isNotBlank() }?.let { c ->
                        ExpandableTextContainer(
                            title = "Provider",
                            text = c,
                            initiallyExpanded = true,
                        )
                    }

                    // The layer count both selects the plural form and fills the format argument,
                    // e.g. 1 gives the singular form and 5 gives the plural form with "5".
                    Text(
                        text = resources.getQuantityString(R.plurals.layers, viewModel.layerList.size, viewModel.layerList.size),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            BottomButtons(
                backButtonAction = { lifecycleScope.launch { viewModel.previousPage() } },
                nextButtonAction = { lifecycleScope.launch { viewModel.nextPage() } },
                nextBtnEnabled = viewModel.layerList.isNotEmpty(),
            )
        }
    }

    @Composable
    private fun PreviewWMTSLayerPage() {
        // The layout is chosen by a boolean resource, so the choice follows resource qualifiers
        // rather than a runtime orientation check.
        if (resources.getBoolean(R.bool.landscape)) PreviewWMTSLayerPageLandscape() else PreviewWMTSLayerPagePortrait()
    }

    /**
     * Show preview of the selected layer in a [ScreenTileMapView2].
     *
     * Show a list of layers of the selected WMTS provider next to it in landscape mode.
     */
    @Composable
    private fun PreviewWMTSLayerPageLandscape() {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights split the row evenly between the list and the map.
            LayersList(modifier = Modifier.weight(1f))
            JPCMapViewContainer(modifier = Modifier.weight(1f))
        }
    }

    /**
     * Show preview of the selected layer in a [ScreenTileMapView2].
     *
     * Show a list of layers of the selected WMTS provider above in portrait mode.
     */
    @Composable
    private fun PreviewWMTSLayerPagePortrait() {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Equal weights split the height evenly between the list and the map.
            LayersList(modifier = Modifier.weight(1f))
            JPCMapViewContainer(modifier = Modifier.weight(1f))
        }
    }

    /**
     * A list of the layers of the loaded WMTS capabilities.
     *
     * Only one can be selected at a time.
     */
    @Composable
    private fun LayersList(modifier: Modifier) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val layerList = viewModel.layerList
            if (layerList.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.weight(1f),
                ) {
                    items(
                        items = layerList,
                        key = { it.hashCode() }
                    ) { layerInfo ->
                        WMTSLayerItem(layerInfo)
                    }
                }
            } else {
                // This is shown when the capabilities contain no layers.
                Text(text = stringResource(id = R.string.no_items))
            }
        }
    }

    /**
     * One layer as list item.
     * Shows more details if it is the selected one.
     *
     * @param layerInfo The layer info to display.
     */
    @Composable
    fun WMTSLayerItem(layerInfo: LayerInfo) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val layer = layerInfo.layer
            // Layers without a title are not rendered at all, so they cannot be selected from this
            // list.
            layer.title?.let { layerTitle ->
                val selected = viewModel.selectedLayerState.value == layerInfo

                // Selection goes through the view model. The checkbox reflects equality with
                // selectedLayerState, so only one item is shown as checked.
                CheckBoxWithLabel(label = layerTitle, onCheckedChange = { viewModel.onSelectLayer(layerInfo, if (::mapView.isInitialized) mapView else null) }, checked = selected)
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    layerInfo.meta.abstractText?.let { abstract ->
                        Text(text = abstract, style = MaterialTheme.typography.bodySmall)
                    }
                    // Style and tile matrix set are shown only for the selected layer.
                    if (selected) {
                        layer.style?.let { style ->
                            Text(text = style, style = MaterialTheme.typography.bodySmall)
                        }
                        layer.tileMatrixSetTitle?.let { tileMatrixSetTitle ->
                            Text(text = tileMatrixSetTitle, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
    }

    /**
     * Contains the [MapView] with a zoom label on top of it.
     */
    @Composable
    private fun JPCMapViewContainer(modifier: Modifier) {
        Column(
            modifier = modifier.background(MaterialTheme.colorScheme.surface).onSizeChanged { intSize ->
                mapView.viewWidth = intSize.width.toFloat()
                mapView.viewHeight = intSize.height.toFloat()
            },
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                MapView()

                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.End) {
                    // This is a fixed label centered vertically at the end edge, drawn over the
                    // map.
                    Text(text = "Zoom")
                }
            }
        }
    }

    /**
     * Wraps the [ScreenTileMapView2] in an [AndroidView].
     */
    @Composable
    private fun MapView() {
        AndroidView(
            factory = { context ->
                ScreenTileMapView2(context).apply {
                    // The factory runs once per new view and stores it in the lateinit field,
                    // which the size callback and later code use. If the pager composes this page
                    // again, the field is overwritten with the new view. Reading it before any
                    // factory call throws UninitializedPropertyAccessException.
                    mapView = this
                    // A new view gets a new preview layer. It is drawn, and stored in the view
                    // model for the layer selection and Save, once its postInit reports it ready
                    // (WmtsPreviewListener).
                    viewModel.createPreviewLayer(context)?.let { previewLayer ->
                        val bbox = viewModel.selectedLayerState.value?.meta?.bounds ?: BBox84.WORLD
                        val center = BBox84.centerOf(bbox)
                        val metrics = context.resources.displayMetrics
                        val landscape = context.resources.getBoolean(R.bool.landscape)
                        // The map takes about half of the page: half the width in landscape, half the height in portrait.
                        val zoom = GeoConstants.computeZoomLevel(
                            bbox,
                            if (landscape) metrics.widthPixels / 2 else metrics.widthPixels,
                            if (landscape) metrics.heightPixels else metrics.heightPixels / 2,
                            1.0f, 20, previewLayer.tileSize
                        )
                        initialize(context, AppSettings.getCacheRoot(context), previewLayer, viewModel, center.latitude, center.longitude, zoom)
                        previewLayer.postInit(context, WmtsPreviewListener(this, viewModel, previewLayer))
                    }
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            update = { }
        )
    }

    /**
     * Page to edit the label of the new layer.
     */
    @Composable
    private fun EditLabelPage() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1f keeps the error message below the field area at the bottom of the page.
            Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                OutlinedTextField(
                    state = viewModel.layerNameState,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = stringResource(id = R.string.label)) },
                )
            }
            // Unlike the first page, any non-null message is shown here, even a blank one.
            viewModel.errorState.value?.let { errMsg ->
                ErrorMsg(errorMsg = errMsg)
            }
        }
    }

    /**
     * One error message is displayed below the input field (red text).
     *
     * @param errorMsg The error message to display.
     */
    @Composable
    private fun ErrorMsg(errorMsg: String) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = errorMsg, color = MaterialTheme.colorScheme.error)
        }
    }

    /**
     * The bottom button container for going to the next page as well as allowing the possibility to
     * show another button on the left.
     *
     * @param modifier Constructing Modifier.
     * @param backButtonAction Optional back button action. If `null`, a width spacer with be shown instead to align the page indicator centered.
     * @param nextButtonAction On next button clicked.
     * @param nextBtnEnabled Whether the next button is enabled.
     * @param nextButtonText Next button text. Default: Next.
     */
    @Composable
    private fun BottomButtons(
        modifier: Modifier = Modifier,
        backButtonAction: (() -> Unit)? = null,
        nextButtonAction: () -> Unit,
        nextBtnEnabled: Boolean = true,
        nextButtonText: String = stringResource(id = R.string.next),
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without a back action, a 64 dp spacer takes the left slot, so SpaceBetween still
            // places the page label in the middle.
            backButtonAction?.let { action ->
                OutlinedButton(onClick = { action() }) {
                    Text(text = stringResource(id = R.string.back))
                }
            } ?: run {
                Spacer(modifier = Modifier.width(64.dp))
            }

            Text(
                text = viewModel.pageLabel.value,
                style = MaterialTheme.typography.labelMedium
            )

            // The button stays visible when disabled, which keeps the row layout stable.
            OutlinedButton(
                onClick = { nextButtonAction() }, enabled = nextBtnEnabled
            ) {
                Text(text = nextButtonText)
            }
        }
    }
}
