package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.hdprinting.HDPrintJobConfig
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84

/** Label of the chip that shows the current value; kind 1 is the only caller's. */
@Suppress("UNUSED_PARAMETER")
fun ChipLabelLambda(label: String, kind: Int): @Composable () -> Unit = {
    Text(text = label)
}

/** Click on a value chip: kind 2 picks a resolution, kind 3 a paper size. */
fun ChipSelectLambda(kind: Int, activity: HDPrintConfigureActivity, value: Any): () -> Unit = {
    val state = activity.viewModel.state
    state.value = when (kind) {
        2 -> state.value.copy(resolution = value as Resolution)
        else -> state.value.copy(paperSize = value as PaperSize)
    }
}

/**
 * Kind 0 sets the lat/lon border and kind 1 the lat/lon grid from the checked value; kind 2 is
 * the map view factory, which keeps the new view in the activity.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> SwitchToggleLambda(activity: HDPrintConfigureActivity, kind: Int): (T) -> R = { arg ->
    val state = activity.viewModel.state
    when (kind) {
        0 -> {
            state.value = state.value.copy(border = arg as Boolean)
            Unit as R
        }
        1 -> {
            state.value = state.value.copy(grid = arg as Boolean)
            Unit as R
        }
        else -> {
            val view = ScreenTileMapView2(arg as Context, null)
            activity.mapView = view
            // The print frame over the preview: what lies inside it is printed.
            activity.previewState.mapView = view
            activity.previewState.overlay = GraticuleOverlay(arg, HDPrintJobConfig("", BBox84()), 0x40000000).also { view.addOverlay(it) }
            view as R
        }
    }
}

/**
 * Content of the configure screen: the top bar, the map preview, set up with the given layers once
 * its size is known, the paper size and resolution chips above it and the open lists and panel.
 */
@Suppress("UNUSED_PARAMETER")
fun ActivityContentLambda(
    activity: HDPrintConfigureActivity,
    context: Context,
    layerUuid: String?,
    overlayUuid: String?,
    center: AGeoPoint,
    zoom: Int,
    kind: Int
): @Composable () -> Unit = {
    MaterialTheme {
        // The top bar: the settings menu and the print command.
        Scaffold(topBar = { Column { HDPrintComposeContent(activity, 2)(this) } }) { padding ->
            Box(modifier = Modifier.fillMaxSize()) {
                val onSize = MultiCaseLambda2(activity, layerUuid, overlayUuid, center, zoom)
                Box(modifier = Modifier.fillMaxSize().onSizeChanged { onSize.invoke(it) }) {
                    activity.MapView()
                }
                Row(modifier = Modifier.padding(padding)) {
                    activity.PaperSizeChipContainer()
                    activity.ResolutionChipContainer()
                }
                // The paper sizes to choose from are shown while their chip is expanded.
                if (activity.viewModel.showPaperSizes.value) {
                    activity.PaperSizeGridContainer(padding)
                }
                if (activity.previewState.dialogVisible.value) {
                    activity.ConfigPanel(padding)
                }
            }
        }
    }
}
