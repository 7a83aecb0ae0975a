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

    /** Label of the name field of the edit dialog. */
    val nameLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.name)) }

    /** Label of the description field of the edit dialog. */
    val descriptionLabel: @Composable () -> Unit = { Text(text = stringResource(R.string.description)) }

    /** The edit dialog's button that closes it without saving. */
    val leftButtonText: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.cancel)) }

    /** The edit dialog's button that saves name and description. */
    val rightButtonText: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.save)) }
}
