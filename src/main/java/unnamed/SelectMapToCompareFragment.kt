/*
 * Shows a dialog listing map layers, grouped, from MapCompareViewModel, and lets the user pick one
 * to compare. When it is created, it fixes the activity's orientation and, if the host activity is
 * a MapViewProvider, gives the map view and its tiled layer to the view model and starts
 * loadLayers. The view collects the view model's fullList and draws a header with the layer count
 * and a sort toggle, then a lazy list with optional sticky group headers. Tapping a row stores the
 * selection and closes the dialog, and onDestroy sets the requested orientation back to
 * unspecified.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.miberen.germany.R
import com.miberen.mapapp.MapViewProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectMapToCompareFragment : DialogFragment() {

    /**
     * viewModels() scopes this model to the fragment, so it is not the activity's instance and
     * lives until the fragment is finally destroyed.
     */
    val viewModel by viewModels<MapCompareViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no attached activity, neither the orientation lock nor the map setup happens, and
        // the list shows whatever the view model already holds.
        val activity = activity
        if (activity != null) {
            // keep the current orientation while the dialog is shown
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                || activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND
                || activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER
            ) {
                // Turns the current configuration into a fixed request; for example, a device in
                // landscape whose activity asked for USER is set to SCREEN_ORIENTATION_LANDSCAPE.
                // A square screen gets UNSPECIFIED, and any other value leaves the request
                // unchanged.
                when (activity.resources.configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }

                    Configuration.ORIENTATION_LANDSCAPE -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }

                    Configuration.ORIENTATION_SQUARE -> {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            } else {
                // A request that is already fixed, such as portrait, is written back unchanged, so
                // it stays in force.
                activity.requestedOrientation = activity.requestedOrientation
            }
            // get required access to the map instance
            when (activity) {
                is MapViewProvider -> {
                    // mapView is set before tileMapLayer reads it, so tileMapLayer is null
                    // whenever getMapView returns null; loadLayers starts only after both fields
                    // are set.
                    viewModel.apply {
                        mapView = activity.getMapView()
                        tileMapLayer = mapView?.tiledMapLayer

                        // Launched in viewModelScope, the load is not tied to the fragment's view
                        // lifecycle.
                        viewModelScope.launch { loadLayers() }
                    }
                }
            }
        }
    }

    @Composable
    fun ListHeader() {
        // Stacks a full-width title band over a row that holds the layer count on the left and the
        // sort toggle on the right.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(3.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.choose_map_to_compare),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fullList is iterated below as groups, so this adds up the layers of every
                // group.
                var selCount = 0
                viewModel.fullList.value.forEach { (_, items) -> selCount += items.size }
                // The count is passed twice, once to pick the plural form and once as the format
                // argument; for example, groups of 3 and 4 layers give 7.
                Text(
                    text = resources.getQuantityString(
                        R.plurals.layers,
                        selCount,
                        selCount
                    ),
                    style = MaterialTheme.typography.labelSmall
                )
                // Natural order shows the plain sort icon, and any other comparisonMode shows the
                // alphabetical one; a click runs SwitchFunction with this fragment.
                Icon(
                    painter = painterResource(
                        if (viewModel.comparisonMode.value == SortOrder.Natural) {
                            R.drawable.micons3_ext_sort
                        } else {
                            R.drawable.micons3_ext_sort_by_alpha
                        }
                    ),
                    contentDescription = stringResource(R.string.sorting),
                    modifier = Modifier.clickable {
                        SwitchFunction(this@SelectMapToCompareFragment, 28).invoke()
                    }
                )
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val context = requireContext()
        return ComposeView(context).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes this content whenever the view model publishes a new
                // fullList.
                val allLayers = viewModel.fullList.collectAsState()
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ListHeader()
                    // weight(1f) gives the list the height left under the header, so the header
                    // stays put while the list scrolls.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 8.dp)
                    ) {
                        allLayers.value.forEach { (groupId, items) ->
                            if (allLayers.value.size > 1) {
                                stickyHeader {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 4.dp),
                                    ) {
                                        GroupHeader(groupId)
                                    }
                                }
                            }

                            // Keys must be unique across the whole LazyColumn, across all groups,
                            // and compositeId keeps each row's identity when the sort order
                            // changes.
                            items(
                                count = items.size,
                                key = { idx ->
                                    val item = items[idx]
                                    item.id.compositeId
                                }
                            ) { idx ->
                                val item = items[idx]
                                // The index restarts in each group, so the first row of every
                                // group gets surfaceVariant and the second gets background.
                                val background =
                                    if (idx % 2 == 0) MaterialTheme.colorScheme.surfaceVariant else MaterialTheme.colorScheme.background
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(background)
                                        .padding(start = 16.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    LayerInfoItem(item) {
                                        // setSelection runs before dismissAllowingStateLoss in the
                                        // same main-thread coroutine, so the choice is stored
                                        // before the dialog closes, and the dismiss does not fail
                                        // after the state is saved.
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            viewModel.setSelection(item.id)
                                            dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets UNSPECIFIED whatever the activity asked for before onCreate; for example, an activity
     * that had asked for USER ends up with UNSPECIFIED.
     */
    override fun onDestroy() {
        // release the orientation lock
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onDestroy()
    }

    /**
     * Shows the raw group id as the header text.
     */
    @Composable
    fun GroupHeader(groupId: String) {
        Text(
            text = groupId,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }

    /**
     * The whole padded column is the click target, and onSelect gets the same layer the row draws.
     */
    @Composable
    fun LayerInfoItem(layer: LayerRecord, onSelect: (LayerRecord) -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = 6.dp, bottom = 6.dp)
                .clickable {
                    onSelect(layer)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = layer.name,
                style = MaterialTheme.typography.labelLarge
            )
            // A null description leaves out the second line, so rows can differ in height.
            layer.description?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
