/*
 * Gives a list-detail scaffold its list pane as a composable function object invoked with the pane
 * scope. On a click, kind 0 opens the detail role with the import activity's shape as the content
 * key. Kind 1 selects the clicked entry of the shape list before navigating, and stores its second
 * callback's item as the view model's current item.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * List pane of a list-detail scaffold: kind 0 the shapes of JPCImportMultipleShapesActivity, kind 1
 * the entries of JPCShapeListActivity. A click shows the entry in the detail pane.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class ShapeListPane(
    private val activity: Any?,
    private val padding: Any?,
    private val scope: Any?,
    private val navigator: ThreePaneScaffoldNavigator<*>,
    private val kind: Int
) : @Composable (ThreePaneScaffoldPaneScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(paneScope: ThreePaneScaffoldPaneScope) {
        val values = padding as? PaddingValues ?: PaddingValues()
        // The scope must be a CoroutineScope, because navigateTo suspends and is launched from
        // click callbacks.
        val coroutineScope = scope as CoroutineScope
        // The cast lets a shape of any type be passed as the content key.
        val nav = navigator as ThreePaneScaffoldNavigator<Any>
        if (kind == 0) {
            paneScope.AnimatedPane {
                (activity as JPCImportMultipleShapesActivity).ShapesImportList(values) { shape ->
                    coroutineScope.launch { nav.navigateTo(ListDetailPaneScaffoldRole.Detail, shape) }
                }
            }
        } else {
            val shapeList = activity as JPCShapeListActivity
            shapeList.ShapeList(values, { item ->
                shapeList.viewModel.select(shapeList, item)
                // The selection is made first, and this navigation passes no content key, since
                // the kind 1 detail pane reads the view model's selected entry instead.
                coroutineScope.launch { nav.navigateTo(ListDetailPaneScaffoldRole.Detail) }
            }, { item ->
                shapeList.viewModel.currentItem.value = item
            })
        }
    }
}
