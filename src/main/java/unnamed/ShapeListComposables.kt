package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * Button contents of the shape list screen that depend on nothing and are built once.
 */
object ShapeListComposables {
    /** The confirm button of the delete dialog. */
    val deleteDialogButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.dlg_btn_yes)) }

    /** The button closing the pinned-shapes info. */
    val pinnedInfoButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(android.R.string.ok)) }
}
