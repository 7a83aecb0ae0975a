package unnamed

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.`ComposableSingletons$BasicTextFieldKt`
import androidx.compose.foundation.text.`ComposableSingletons$CoreTextFieldKt`
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

/**
 * Case 27 of [ComposableLambdaDispatcher], moved here unchanged: it draws the app's
 * circularProgressView of another version, which stands in no file of this version, and nothing
 * builds this index. So this file stays out of the build.
 */
class ComposableLambdaDispatcherOtherKinds(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (index) {

            27 -> {
                // The receiver must be a ColumnScope even though the content ignores it.
                return invokeComposable<ColumnScope>({ circularProgressView() }, p1, p2, p3)
            }
        }
        return Unit
    }

    // Runs a composable lambda with an explicit receiver, composer and change mask.
    @Suppress("UNCHECKED_CAST")
    private fun <T> invokeComposable(
        content: @Composable T.() -> Unit,
        receiver: Any?,
        composer: Any?,
        changed: Any?
    ) {
        (content as (T, Composer, Int) -> Unit)(receiver as T, composer as Composer, changed as Int)
    }
}
