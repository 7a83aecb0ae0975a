package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * The fixed contents of the cached maps list's top bar buttons and menu entries.
 */
object CachedMapsListLambdas {

    /** Text of the top bar's button. */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.downloads))
    }

    /** Icon of the menu button. */
    val iconButtonContent: @Composable () -> Unit = {
        Icon(Icons.Filled.MoreVert, stringResource(R.string.more))
    }

    /** Menu entry 0: delete the selected map. */
    val firstMenuText: @Composable () -> Unit = { Text(stringResource(R.string.delete)) }

    /** Menu entry 1: restart the selected map's download. */
    val secondMenuText: @Composable () -> Unit = { Text(stringResource(R.string.restart)) }

    /** Menu entry 2: the map dialog (name of the selected map). */
    val thirdMenuText: @Composable () -> Unit = { Text(stringResource(R.string.rename)) }

    /** Menu entry 3: the cache coverage of the selected map. */
    val fourthMenuText: @Composable () -> Unit = { Text(stringResource(R.string.cache_coverage)) }

    /** Task menu entry: cancel the running task. */
    val taskMenuText: @Composable () -> Unit = { Text(stringResource(R.string.cancel)) }

    /** Task menu entry of a running cache task: its download progress. */
    val cacheTaskMenuText: @Composable () -> Unit = { Text(stringResource(R.string.details)) }
}
