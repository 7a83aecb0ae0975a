package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Parts of the routing test screen (SwitchLambda kind 1).
 */
object BRouterTestComposables {

    /** The label of the button that sends the test request. */
    @JvmField
    val buttonLabel: @Composable RowScope.() -> Unit = { Text(text = "Test") }
}
