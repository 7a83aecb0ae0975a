/*
 * Builds the parts of a shape list screen's Compose UI, with index choosing which part to emit.
 * Index 1 emits a Scaffold whose top bar is another instance with index 2 and whose content is a
 * ComposeLambdaDispatcher. Index 2, or any index other than 0 and 1, emits a TopAppBar whose
 * navigation icon is an instance with index 0. Index 0 emits the back arrow wired to a
 * BackClickHandler. The activity, scope and navigator are passed down unchanged at every level.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-ins cover the experimental TopAppBar and ThreePaneScaffoldNavigator APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3AdaptiveApi::class)
class ShapeListScaffoldLambda(
    val activity: JPCShapeListActivity,
    val scope: CoroutineScope,
    val navigator: ThreePaneScaffoldNavigator<*>,
    val index: Int
) {
    /**
     * Declared as an operator so each instance is called like a composable function, as in
     * ShapeListScaffoldLambda(activity, scope, navigator, 2)().
     */
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> {
                // Padding is applied before clickable, so the 8 dp start gap lies outside the
                // clickable area.
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    stringResource(R.string.back),
                    Modifier
                        .padding(start = 8.dp)
                        .clickable(
                            onClick = remember(activity, scope, navigator) {
                                // Remembered with activity, scope and navigator as keys, so a new
                                // handler is made only when one of them changes.
                                BackClickHandler(
                                    activity,
                                    scope,
                                    navigator,
                                    0
                                )
                            }
                        )
                )
            }

            1 -> {
                // The Scaffold's innerPadding is forwarded with currentComposer and 0 into the
                // dispatcher's invoke, so the content receives the space taken by the top bar.
                Scaffold(
                    topBar = {
                        ShapeListScaffoldLambda(
                            activity,
                            scope,
                            navigator,
                            2
                        )()
                    },
                    content = { innerPadding ->
                        ComposeLambdaDispatcher(
                            navigator,
                            activity,
                            8,
                            scope
                        )(innerPadding, currentComposer, 0)
                    }
                )
            }

            else -> {
                TopAppBar(
                    title = { ShapeListContent(activity, 0)() },
                    navigationIcon = {
                        ShapeListScaffoldLambda(
                            activity,
                            scope,
                            navigator,
                            0
                        )()
                    },
                    actions = { ShapeListComposeLambda(activity, 0)(this) }
                )
            }
        }
    }

}
