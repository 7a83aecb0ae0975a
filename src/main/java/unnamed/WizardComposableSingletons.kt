package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * Content of the add-WMTS-layer wizard that depends on nothing and is built once.
 */
object WizardComposableSingletons {
    /** The top bar's title. */
    val title: @Composable () -> Unit = { Text(text = stringResource(id = R.string.add_wmts_layer)) }
}
