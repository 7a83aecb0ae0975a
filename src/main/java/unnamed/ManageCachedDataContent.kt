/*
 * Shows a screen wrapped in ContentScaffold with a top app bar whose back arrow finishes the
 * activity. The title and the body slot are empty. The arrow's content description comes from the
 * back string resource.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.jpc.ManageCachedDataActivity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageCachedDataContent(activity: ManageCachedDataActivity) {
    ContentScaffold(activity, false) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                    },
                    navigationIcon = {
                        Icon(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .clickable {
                                    // The icon itself is the click target, with 8 dp start
                                    // padding, and a tap closes the whole
                                    // ManageCachedDataActivity.
                                    activity.finish()
                                },
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.back),
                        )
                    }
                )
            },
            content = { paddingValues ->

            }
        )
    }
}
