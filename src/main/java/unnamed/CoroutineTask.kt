package unnamed

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import com.miberen.mapapp.shapes.JPCShapeListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * A tap on a list row of a list-detail screen, run on the screen's scope (MultiCaseLambda): kind
 * 14 shows the clicked shape of the shape import list ([first] the activity, [second] the shape,
 * [third] the navigator) in the detail pane; kind 17 selects the clicked shape of the shape list
 * ([first] the navigator, [second] the entry, [third] the activity) and shows the detail pane.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class CoroutineTask(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            14 -> (third as ThreePaneScaffoldNavigator<Any>).navigateTo(ListDetailPaneScaffoldRole.Detail, second)
            else -> {
                val activity = third as JPCShapeListActivity
                activity.viewModel.select(activity, second as DbItemRef)
                (first as ThreePaneScaffoldNavigator<Any>).navigateTo(ListDetailPaneScaffoldRole.Detail)
            }
        }
    }
}
