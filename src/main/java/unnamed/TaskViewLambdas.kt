package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * The fixed contents of the running task rows.
 */
object TaskViewLambdas {

    /** The task menu entry: cancel the task. */
    val menuText: @Composable () -> Unit = { Text(stringResource(R.string.cancel)) }
}
