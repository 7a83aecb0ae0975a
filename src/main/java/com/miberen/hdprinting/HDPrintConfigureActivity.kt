/*
 * Hosts the Compose screen for setting up a map print-out: paper size, resolution, lat/lon border
 * and grid, shown over a live map preview. onCreate reads the layer, overlay, centre, zoom and
 * waypoint and track ids from the launching intent. It shares the view model's panel flags with
 * previewState and then sets the content. The composables read the current choices from
 * viewModel.state and pass clicks on to PrintConfigureAction, ChipSelectLambda or
 * SwitchToggleLambda objects, each built with this activity and a numeric code. previewPagesX
 * writes both the view model state and the preview index, so the chosen paper size and the preview
 * stay in step.
 */
package com.miberen.hdprinting

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedFilterChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.model.AGeoPoint
import unnamed.ActivityContentLambda
import unnamed.ChipLabelLambda
import unnamed.ChipSelectLambda
import unnamed.CheckBoxWithLabel
import unnamed.ComposeCallbackDispatcher
import unnamed.ConfigureViewModel
import unnamed.HDPrintComposeContent
import unnamed.Orientation2
import unnamed.PaperSize
import unnamed.PrintConfigureAction
import unnamed.PreviewStateHolder
import unnamed.paperSizeChipLabel
import unnamed.Resolution
import unnamed.resolutionChipLabel
import unnamed.SwitchToggleLambda

/**
 * Configure The print-out.
 */
class HDPrintConfigureActivity : ComponentActivity() {

    @JvmField
    var mapView: ScreenTileMapView2? = null

    /**
     * viewModels() creates the view model lazily on first access and keeps it in the activity's
     * ViewModelStore, so its state survives configuration changes such as rotation. That is why
     * onCreate has to correct the orientation on a restored instance.
     */
    val viewModel: ConfigureViewModel by viewModels()

    /** State of the map preview: its size, overlay, zoom and the prefetch of its tiles. */
    val previewState = PreviewStateHolder()

    /** The state the paper size card reads: the preview's. */
    fun getPrintState(): PreviewStateHolder = previewState

    /** Picks the paper size of row [ix] of the paper size card. */
    fun previewPagesX(ix: Int) {
        // ix indexes PaperSize.entries directly, so it must lie in 0 until entries.size, or an
        // IndexOutOfBoundsException is thrown. A new copy is assigned instead of editing the old
        // state in place.
        viewModel.state.value = viewModel.state.value.copy(paperSize = PaperSize.entries[ix])
        // Mirrors the same index into the preview so the preview matches the paper size just
        // stored. onCreate seeds it the same way from the ordinal.
        previewState.previewBitmap.intValue = ix
    }

    /**
     * The default comes from a fresh ConfigureViewModel.State(), so its ordinal is exactly the
     * index previewPagesX expects. For example, a default whose ordinal is 2 ends up as
     * previewPagesX(2).
     */
    fun resetPaperSizeToDefault() = previewPagesX(ConfigureViewModel.State().paperSize.ordinal)

    /**
     * This and the next three build a PrintConfigureAction with a code (5, 6, 0, 1) and invoke it
     * at once. The composables below pass such objects as onClick instead, with codes 2, 3 and 7.
     */
    fun increasePreviewPages() = PrintConfigureAction(this, 5).invoke()

    fun decreasePreviewPages() = PrintConfigureAction(this, 6).invoke()

    fun onMenuItemClicked() = PrintConfigureAction(this, 0).invoke()

    fun onPrintClicked() = PrintConfigureAction(this, 1).invoke()

    @Composable
    fun ErrorInfo(text: String) {
        // The outer full-size column centres the message box on screen. The inner column paints
        // the error colour behind the text and pads it by 8dp, and onError keeps the text readable
        // on that background.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.error)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onError
                )
            }
        }
    }

    @Composable
    fun ProgressInfo(text: String) {
        // Same centred layout as ErrorInfo, but in secondary colours, with a 32dp spinner stacked
        // above the text.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.secondary)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp))
                Text(
                    text = text,
                    color = MaterialTheme.colorScheme.onSecondary
                )
            }
        }
    }

    /**
     * Shows a container for the paper size chips.
     */
    @Composable
    fun PaperSizeGridContainer(scaffoldPaddingValues: PaddingValues) {
        // The scaffold padding is applied before centring so the card stays clear of the
        // scaffold's bars.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPaddingValues),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The card takes 71% of the available width. Its content comes from
            // HDPrintComposeContent, built with this activity and code 0.
            Card(
                modifier = Modifier.fillMaxWidth(0.71f),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp),
                content = HDPrintComposeContent(this@HDPrintConfigureActivity, 0)
            )
        }
    }

    /**
     * The panel with the configuration.
     */
    @Composable
    fun ConfigPanel(scaffoldPaddingValues: PaddingValues) {
        // Modifier order matters here. The scaffold padding is applied first, so the rounded
        // background sits inside it, and the 8dp padding after the background insets the content
        // within that background.
        Column(
            modifier = Modifier
                .padding(scaffoldPaddingValues)
                .fillMaxWidth(1f)
                .background(MaterialTheme.colorScheme.surfaceContainer, RoundedCornerShape(16.dp))
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weighted spacer takes up all free width, which pushes the close icon to the
                // right end of the row. Clicking the icon runs PrintConfigureAction code 3.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            onClick = PrintConfigureAction(this@HDPrintConfigureActivity, 3)
                        )
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both checked values are read from viewModel.state during composition.
                    // Toggling goes through SwitchToggleLambda with code 0 for the border and code
                    // 1 for the grid.
                    val border = viewModel.state.value.border
                    CheckBoxWithLabel(
                        label = "Lat/Lon Border",
                        checked = border,
                        onCheckedChange = SwitchToggleLambda(this@HDPrintConfigureActivity, 0)
                    )
                    val grid = viewModel.state.value.grid
                    CheckBoxWithLabel(
                        label = "Lat/Lon Grid",
                        checked = grid,
                        onCheckedChange = SwitchToggleLambda(this@HDPrintConfigureActivity, 1)
                    )
                }
            }
        }
    }

    @Composable
    fun CurrentlySelectedChip(label: String, isMoreActive: Boolean, onClicked: () -> Unit) {
        // The chip is always selected, so only the selected colours below take effect.
        // isMoreActive switches it to tertiary colours and 12dp elevation instead of secondary
        // colours and 3dp elevation.
        val bgColor = if (isMoreActive) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.secondary
        val fgColor = if (isMoreActive) MaterialTheme.colorScheme.onTertiary else MaterialTheme.colorScheme.onSecondary
        val elevation = FilterChipDefaults.filterChipElevation(
            elevation = if (isMoreActive) 12.dp else 3.dp
        )
        val colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = bgColor,
            selectedLabelColor = fgColor,
        )
        // onClicked is wrapped in a new lambda rather than passed directly. The label is produced
        // by ChipLabelLambda with code 1.
        ElevatedFilterChip(
            selected = true,
            onClick = { onClicked() },
            label = ChipLabelLambda(label, 1),
            colors = colors,
            elevation = elevation
        )
    }

    @Composable
    fun PaperSizeChipContainer() {
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shows only the current paper size, highlighted while showPaperSizes is true.
            // Clicking it runs PrintConfigureAction code 7.
            val label = viewModel.state.value.paperSize.label
            val isMoreActive = viewModel.showPaperSizes.value
            CurrentlySelectedChip(
                label = label,
                isMoreActive = isMoreActive,
                onClicked = PrintConfigureAction(this@HDPrintConfigureActivity, 7)
            )
        }
    }

    /**
     * Switch between predefined paper sizes.
     */
    @Composable
    fun PaperSizeChip(paperSize: PaperSize) {
        // A chip counts as selected when its paperSize equals the one in the state. Selected chips
        // are raised to 6dp and the others stay flat. Clicking runs ChipSelectLambda code 3 with
        // this size.
        val selected = viewModel.state.value.paperSize == paperSize
        val elevation = FilterChipDefaults.elevatedFilterChipElevation(
            elevation = if (selected) 6.dp else 0.dp
        )
        FilterChip(
            selected = selected,
            onClick = ChipSelectLambda(3, this@HDPrintConfigureActivity, paperSize),
            label = paperSizeChipLabel(selected, paperSize),
            modifier = Modifier.wrapContentWidth(),
            elevation = elevation
        )
    }

    @Composable
    fun ResolutionChipContainer() {
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // showResolutions decides both the highlight on the current chip and whether the
            // option chips are listed after it.
            val isMoreActive = viewModel.showResolutions.value
            val label = viewModel.state.value.resolution.label
            CurrentlySelectedChip(
                label = label,
                isMoreActive = viewModel.showResolutions.value,
                onClicked = PrintConfigureAction(this@HDPrintConfigureActivity, 2)
            )

            // The 16dp gap separates the current choice from the option chips that follow it.
            Spacer(modifier = Modifier.width(16.dp))

            // When the list is open, one ResolutionChip is added per entry of
            // viewModel.resolutions, in list order. When it is closed, only the current-choice
            // chip is shown.
            if (isMoreActive) {
                viewModel.resolutions.forEach {
                    ResolutionChip(resolution = it)
                }
            }
        }
    }

    /**
     * Chip for selecting some predefined resolutions.
     */
    @Composable
    fun ResolutionChip(resolution: Resolution) {
        // The selected resolution is raised to 16dp. The 6dp end padding spaces the chips apart in
        // the row, and clicking runs ChipSelectLambda code 2.
        val selected = viewModel.state.value.resolution == resolution
        val elevation = FilterChipDefaults.elevatedFilterChipElevation(
            elevation = if (selected) 16.dp else 0.dp
        )
        FilterChip(
            selected = selected,
            onClick = ChipSelectLambda(2, this@HDPrintConfigureActivity, resolution),
            label = resolutionChipLabel(selected, resolution),
            modifier = Modifier
                .wrapContentWidth()
                .padding(end = 6.dp),
            elevation = elevation
        )
    }

    @Composable
    fun MapView() {
        // A new dispatcher with code 11 is created on each composition of MapView. The update
        // block calls it with the map view after the factory has created the view, and again on
        // later recompositions that change state it reads.
        val dispatcher = ComposeCallbackDispatcher(11)
        // The factory is a SwitchToggleLambda with code 2 that turns a Context into a
        // ScreenTileMapView2.
        AndroidView(
            factory = SwitchToggleLambda<Context, ScreenTileMapView2>(
                this@HDPrintConfigureActivity,
                2
            ),
            modifier = Modifier.fillMaxSize(),
            update = { dispatcher(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids may be null when the extras are absent. They are passed on to the content
        // unchanged.
        val layerUuid: String? = intent.getStringExtra("layerUUID")
        val uuid: String? = intent.getStringExtra("overlayUUID")
        // Falls back to the point (51.0, 7.1) when no centre is supplied, and to zoom 12 when no
        // zoom is supplied.
        val center = intent.getParcelableExtra<AGeoPoint>("centerPoint") ?: AGeoPoint(51.0, 7.1)
        val zoom = intent.getIntExtra("zoom", 12)

        // Missing arrays leave these fields null.
        viewModel.waypointIds = intent.getLongArrayExtra("wps_ids")
        viewModel.trackIds = intent.getLongArrayExtra("trackIds")
        // The preview state is given the view model's flag objects themselves, so both read the
        // same visibility. This is done before setContent so the UI is built with them already in
        // place.
        previewState.primaryPanelVisible = viewModel.showPaperSizes
        previewState.secondaryPanelVisible = viewModel.showResolutions
        // Seeds the preview index from the current paper size, matching what previewPagesX keeps
        // up.
        previewState.previewBitmap.intValue = viewModel.state.value.paperSize.ordinal

        // on a restored instance, take the orientation from the current device configuration
        if (savedInstanceState != null) {
            // Only on a restored instance does the retained state's orientation get overwritten,
            // from the landscape boolean resource of the current configuration. The orientation is
            // set in place on the existing state object. On a first launch the state's own
            // orientation is kept.
            viewModel.state.value.orientation = if (resources.getBoolean(R.bool.landscape)) {
                Orientation2.Landscape
            } else {
                Orientation2.Portrait
            }
        }

        // The content lambda receives this activity twice, along with the intent values and code
        // 1.
        setContent(content = ActivityContentLambda(this, this, layerUuid, uuid, center, zoom, 1))
    }

    companion object {
        /**
         * A const val is a compile-time constant, inlined wherever it is used.
         */
        const val classMarker = 0
    }
}
