/*
 * Shows one drawn map shape in a Compose bottom sheet, with the activity-scoped view model as the
 * only state shared between the entry point and the UI. showFeature runs from onCreateView when
 * the arguments carry a "dfi" parcelable, and may also be called directly. It writes the texts and
 * the feature into the view model, starts a texture lookup that sets isBusy, selects the shape in
 * overlay 27 of a BaseMapActivity and then calls showWhenReady. The composables read those
 * view-model values during composition, so the sheet redraws whenever showFeature or other code
 * changes them, and onSheetShown clears the overlay selection again.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.layers.DrawnFeatureInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type argument DrawnFeatureInfo is the item kind this sheet displays, matching the parcelable
 * read from the arguments and the parameter of showFeature.
 */
class FeatureBottomSheetFragment : BottomSheetFragment<DrawnFeatureInfo>() {

    /**
     * activityViewModels scopes this instance to the host activity, so other fragments of the same
     * activity share these values and they outlive a recreated fragment view.
     */
    val featureViewModel: MapViewModel2 by activityViewModels()

    /**
     * Only acts when the host is a BaseMapActivity, so in any other activity showing the sheet
     * leaves the map untouched. The same !! and cast rules as in showFeature apply to overlay 27
     * here.
     */
    override fun onSheetShown() {
        val act = activity
        if (act is BaseMapActivity) {
            // 27 identifies the overlay holding the drawn shapes
            val ovl = act.getOverlayManager()?.getOverlay(27)!!
            (ovl as MapLayer).selection = null
            // postInvalidate only schedules a redraw and may be called off the UI thread, so the
            // cleared selection appears on the next map frame.
            act.getMapView().postInvalidate()
        }
    }

    /**
     * Row of action buttons: route, share, pin, remove and close.
     */
    @Composable
    private fun BottomButtons() {
        // horizontalScroll lets the buttons scroll sideways when together they are wider than the
        // screen, instead of being clipped.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, start = 16.dp, bottom = 3.dp, end = 16.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The route button needs all of these: a selected item, a location on it, an attached
            // activity, feature flag 32768 enabled and isNetworkAvailable returning true. A null
            // actionModeHelper counts as no network because of the == true comparison.
            val feature = featureViewModel.selectedItem.value
            val location = feature?.location
            if (feature != null && location != null) {
                activity?.let { act ->
                    val app = act.application
                    val ctx = app.applicationContext
                    val serviceLocator = ServiceLocator.getAppSpecifics(ctx)
                    // The !! makes a null factory throw during composition instead of just hiding
                    // the button.
                    val permissionHandler = serviceLocator.createLayerFactory(app)!!
                    if (permissionHandler.isFeatureEnabled(ctx, 32768) &&
                        (act as BaseMapActivity).actionModeHelper?.isNetworkAvailable() == true
                    ) {
                        val navigateIcon =
                            painterResource(id = R.drawable.ic_outline_navigation_24_daynight)
                        val navMsg = stringResource(id = R.string.route)
                        // Keyed on location and feature, so a new ComposeDispatcher is built only
                        // when one of them changes and the same instance is reused across other
                        // recompositions. The cast below requires it to be a () -> Unit.
                        val selectAsRoutingDest = remember(this@FeatureBottomSheetFragment, location, feature) {
                            ComposeDispatcher(this@FeatureBottomSheetFragment, location, 8, feature)
                        }
                        BottomSheetCommons.BottomSheetIconButton(
                            icon = navigateIcon,
                            text = navMsg,
                            selected = false,
                            onClick = selectAsRoutingDest as () -> Unit
                        )
                    }
                }
            }

            // Every ContentCallbacks here is remembered per call site and keyed only on the
            // fragment, so it is built once for that position and kept. The integer code (3 to 6
            // in this row, 0 to 2 elsewhere) is what tells the callbacks apart.
            BottomSheetCommons.BottomSheetVectorButton(
                icon = Icons.Default.Share,
                text = stringResource(R.string.share),
                onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 3) }
            )

            // The same flag drives the label, the icon and the selected look of this button.
            val isBusy = featureViewModel.isBusy.value
            // Example: once the texture load in showFeature returns a bitmap, isBusy becomes true,
            // and this button shows the unpin text and icon and draws as selected. With no bitmap
            // or a timestamp of -1 it shows pin and is not selected.
            val isPinned = stringResource(id = if (isBusy) R.string.unpin else R.string.pin)
            val pinIcon = painterResource(
                id = if (isBusy) R.drawable.ic_bt_unpin_24dp_daynight else R.drawable.ic_bt_pin_24dp_daynight
            )
            BottomSheetCommons.BottomSheetIconButton(
                icon = pinIcon,
                text = isPinned,
                selected = isBusy,
                onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 4) }
            )

            // Remove and close have their own codes, 5 and 6, so the callbacks can handle them
            // differently.
            BottomSheetCommons.BottomSheetVectorButton(
                icon = Icons.Default.Close,
                text = stringResource(R.string.remove),
                onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 5) }
            )
            BottomSheetCommons.BottomSheetVectorButton(
                icon = Icons.Default.Close,
                text = stringResource(R.string.close),
                onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 6) }
            )
        }
    }

    /**
     * Main content.
     */
    @Composable
    private fun MainContent() {
        // Only the bottom of the safe-drawing insets is used, which keeps the buttons above the
        // navigation bar while the sheet still spans the full width.
        val insets = WindowInsets.safeDrawing
        val paddingValues = insets.asPaddingValues()
        // The resource colour is read as an ARGB Int through ContextCompat and wrapped in a
        // Compose Color. requireContext throws if the fragment is detached while this composes.
        val containerColor = Color(ContextCompat.getColor(requireContext(), R.color.card_bgcolor_daynight))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(containerColor)
                .padding(bottom = paddingValues.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Centered drag-handle row. Its empty contentDescription gives it no spoken label.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_drag_handle_24),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }

            // The orientation comes from a boolean resource, so it follows resource qualifiers
            // rather than the measured size of the sheet.
            val isLandscape = getResources().getBoolean(R.bool.landscape)
            if (isLandscape) MainContentLandscape() else MainContentPortrait()

            BottomButtons()

            // The dialog stays composed while errorState is non-null.
            featureViewModel.errorState.value?.let {
                val geoJson = it.first
                val id = it.second
                ShapeStructureDialog(
                    fc = geoJson,
                    key = id,
                    onDismiss = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 2) }
                )
            }
        }
    }

    @Composable
    private fun MainContentLandscape() {
        // In landscape, one row holds the icon, title and subtitle, and a second row holds the
        // description, geometry label, distance and the info icon.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.jk_nav_shapes_vector_daynight_wo_bg),
                        contentDescription = stringResource(R.string.shapes),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )

                    // searchQuery is filled by showFeature from feature.getDescription, and
                    // selectedFeature below from getTitle. The title slot shows the first and the
                    // body text shows the second.
                    BottomSheetCommons.BottomSheetTitle(queryText = featureViewModel.searchQuery.value)
                    val featureSubTitle = featureViewModel.selectedFeature.value
                    // isNullOrBlank skips a null value, an empty string and whitespace-only text,
                    // so no empty line is drawn.
                    if (!featureSubTitle.isNullOrBlank()) {
                        BottomSheetCommons.BottomSheetBodyText(text = featureSubTitle)
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Appears only while selectedItem is non-null, and it is the same value that
                    // gates the route button.
                    featureViewModel.selectedItem.value?.let {
                        BottomSheetCommons.BottomSheetSmallText(it.description)
                    }

                    // Skipped while the fragment has no context or no feature info. The cast
                    // throws a ClassCastException if featureType is not a GeometryType.
                    context?.let { ctx ->
                        featureViewModel.featureInfo.value?.let { feature ->
                            BottomSheetCommons.BottomSheetSmallText(AngleNormalizer.getLabel(ctx, feature.featureType as GeometryType))
                        }
                    }

                    // selectedLayer holds ready-made text shown under the distance label, and
                    // nothing is drawn while it is null.
                    val layerLabel = featureViewModel.selectedLayer.value
                    if (layerLabel != null) {
                        BottomSheetCommons.BottomSheetLabelAndValue(
                            stringResource(R.string.distance),
                            layerLabel
                        )
                    }

                    // The landscape info icon passes code 0 and the portrait one passes code 1, so
                    // the callbacks can tell the layouts apart.
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = stringResource(R.string.more_info),
                        tint = MaterialTheme.colorScheme.secondary,
                        modifier = Modifier.clickable(
                            onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 0) }
                        ),
                    )
                }
            }
        }
    }

    @Composable
    private fun MainContentPortrait() {
        // In portrait, a narrow left column stacks the shape icon above the info icon, and the
        // wider right column holds all the texts in the same order as in landscape.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.jk_nav_shapes_vector_daynight_wo_bg),
                    contentDescription = stringResource(R.string.shapes),
                    tint = MaterialTheme.colorScheme.onSurface,
                )

                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = stringResource(R.string.more_info),
                    tint = MaterialTheme.colorScheme.secondary,
                    modifier = Modifier.clickable(
                        onClick = remember(this@FeatureBottomSheetFragment) { ContentCallbacks(this@FeatureBottomSheetFragment, 1) }
                    ),
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BottomSheetCommons.BottomSheetTitle(queryText = featureViewModel.searchQuery.value)
                val featureSubTitle = featureViewModel.selectedFeature.value
                if (!featureSubTitle.isNullOrBlank()) {
                    BottomSheetCommons.BottomSheetBodyText(text = featureSubTitle)
                }

                featureViewModel.selectedItem.value?.let {
                    BottomSheetCommons.BottomSheetSmallText(it.description)
                }

                context?.let { ctx ->
                    featureViewModel.featureInfo.value?.let { feature ->
                        BottomSheetCommons.BottomSheetSmallText(AngleNormalizer.getLabel(ctx, feature.featureType as GeometryType))
                    }
                }

                val layerLabel = featureViewModel.selectedLayer.value
                if (layerLabel != null) {
                    BottomSheetCommons.BottomSheetLabelAndValue(
                        stringResource(R.string.distance),
                        layerLabel
                    )
                }
            }
        }
    }

    /**
     * The view model is filled first and showWhenReady comes last, so the sheet composes with the
     * new feature's values. The overlay selection is done in the same call.
     */
    fun showFeature(context: Context, feature: DrawnFeatureInfo) {
        featureViewModel.apply {
            searchQuery.value = feature.getDescription(context)
            selectedFeature.value = feature.getTitle(context)
            featureInfo.value = feature

            val textureId = feature.timestamp
            // Example: a timestamp of 12345 starts loadTexture(12345) in the background, and
            // isBusy changes only when the load returns. Until then the pin button keeps its
            // earlier state.
            if (textureId != -1L) {
                // Loads the texture on the IO dispatcher so disk work stays off the main thread.
                // The pin toggle then reflects whether a bitmap came back. A timestamp of -1 skips
                // the load and resets isBusy to false.
                viewModelScope.launch {
                    val bmp = withContext(Dispatchers.IO) {
                        // A null texture manager yields a null bitmap, which counts the same as a
                        // failed load.
                        val tm: TextureManager? = context.getTextureManager()
                        tm?.loadTexture(textureId)
                    }
                    // This runs after withContext returns, back on the launching scope's
                    // dispatcher, so the state write is off the IO thread.
                    isBusy.value = bmp != null
                }
            } else {
                isBusy.value = false
            }

            val act = activity
            if (act is BaseMapActivity) {
                // Throws if the overlay manager is null, if overlay 27 is missing, or if that
                // overlay is not a MapLayer.
                val ovl = act.getOverlayManager()?.getOverlay(27)!! as MapLayer
                ovl.select(feature.featureId)
                act.getMapView().postInvalidate()
                // The same MapLayer is stored in the view model, so later code can reach the
                // selected overlay without looking it up again.
                featureViewModel.layer = ovl
            }
        }
        showWhenReady()
    }

    /**
     * Arguments are read before the ComposeView is built, so showFeature has filled the view model
     * before the first composition.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        arguments?.apply {
            if (containsKey("dfi")) {
                // A missing key or a null parcelable leaves the view model as it was, and the
                // sheet shows whatever it already holds.
                val feature = getParcelable<DrawnFeatureInfo?>("dfi")
                if (feature != null) {
                    showFeature(requireContext(), feature)
                }
            }
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // merely when the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // BottomSheetTheme supplies the MaterialTheme colours that the icons read for
                // their tints.
                BottomSheetCommons.BottomSheetTheme {
                    MainContent()
                }
            }
        }
    }
}
