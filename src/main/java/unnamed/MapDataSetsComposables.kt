/*
 * Renders one scene of the map data sets screen, chosen by sceneId. Scenes nest by building new
 * instances: 0 wraps scene 2 in ContentScaffold, 2 is a Scaffold with scene 3 as its top bar and
 * the list as padded content, 3 is a TopAppBar with scene 4 as its navigation icon and list
 * actions, and 4 is the back arrow. Apart from the activity and the id, an instance holds no
 * state, so it is safe to recreate on every recomposition.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity

/**
 * Composable scenes of the map data sets list.
 */
class MapDataSetsComposables(private val activity: MapDataSetsListActivity, private val sceneId: Int = 0) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        when (sceneId) {
            0 -> ContentScaffold(activity, false) {
                // Scene 2 is built here, so any change to scene 2 also changes scene 0.
                MapDataSetsComposables(activity, 2).Content()
            }

            1 -> {
                // Scene 1 shows the view model's delete confirmation message, or empty text when
                // it is null.
                Text(text = activity.viewModel.deleteConfirmMessage.value ?: "")
            }

            2 -> {
                Scaffold(topBar = {
                    MapDataSetsComposables(activity, 3).Content()
                }) { contentPaddings ->
                    MapDataSetsListComposable(activity, 0).PaddingContent(contentPaddings)
                }

            }

            // Scene 3 leaves the title empty, so the bar shows only the back icon and the list's
            // actions.
            3 -> { // the top app-bar
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        MapDataSetsComposables(activity, 4).Content()
                    },
                    actions = {
                        MapDataSetsListComposable(activity, 1).ActionsContent(this)
                    })
            }

            4 -> { // navigation/back icon
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .clickable {
                            ClickHandler2(activity, 0).invoke()
                        },
                )
            }

            else -> {
                // Every id not matched above falls through to this button. It has empty content
                // and runs ClickHandler2 with id 2.
                Button(
                    onClick = { ClickHandler2(activity, 2).invoke() }
                ) {
                }
            }
        }
    }
}
