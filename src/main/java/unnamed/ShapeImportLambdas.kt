package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * The fixed contents of the shape-to-import rows.
 */
object ShapeImportLambdas {

    /** Overline of a shape-to-import row. */
    val overlineContent: @Composable () -> Unit = { Text(stringResource(R.string.shape)) }
}
