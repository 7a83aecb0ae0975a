/*
 * Gives a list-detail scaffold its detail pane as a composable function object that the scaffold
 * invokes with the pane scope. Kind 0 draws the map of the shape whose key the navigator currently
 * shows, and kind 1 draws the shape list's selected entry; the untyped activity is cast to match
 * the kind.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import com.miberen.mapapp.MapViewState
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.ShapeToImport

/**
 * Detail pane of a list-detail scaffold: kind 0 the map of the shape to import the navigator shows,
 * kind 1 the details of the selected entry of JPCShapeListActivity. Nothing while none is chosen.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class ShapeDetailPane(
    private val navigator: ThreePaneScaffoldNavigator<*>,
    private val activity: Any?,
    private val padding: Any?,
    private val kind: Int
) : @Composable (ThreePaneScaffoldPaneScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(paneScope: ThreePaneScaffoldPaneScope) {
        // A padding that is null or not PaddingValues falls back to zero padding.
        val values = padding as? PaddingValues ?: PaddingValues()
        if (kind == 0) {
            val importActivity = activity as JPCImportMultipleShapesActivity
            paneScope.AnimatedPane {
                // The key is null before any navigation to the detail role, or when it is not a
                // ShapeToImport; then nothing is drawn.
                val shape = navigator.currentDestination?.contentKey as? ShapeToImport
                shape?.let { importActivity.viewModel.shapeCache[it] }?.let {
                    // The map is centred on the middle of the shape's bounding box.
                    importActivity.MapDetailsView(values, MapViewState(BBox84.centerOf(it.getBBox()), 12, 0f, 1f))
                }
            }
        } else {
            val shapeList = activity as JPCShapeListActivity
            // Kind 1 is not wrapped in AnimatedPane and draws nothing while no entry is selected.
            shapeList.viewModel.selectedEntry.value?.let { entry ->
                shapeList.ShapeDetails(values, entry, navigator as ThreePaneScaffoldNavigator<DistanceValue>)
            }
        }
    }
}
