/*
 * Serves as a composable lambda for the cached maps list screen. The variant fixed at construction
 * picks either the top bar's action row or the content below the bar. invoke passes Compose's
 * receiver, Composer and changed flags through to that piece. Both pieces read their data from the
 * activity and its view model while composing.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity

class TopBarLambda(
    private val activity: JPCCachedMapsListActivity,
    private val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    // actions of the top bar, shown only while the view model asks for them
    private val topBarActions: @Composable RowScope.() -> Unit = {
        if (activity.getViewModel().showActions.value) {
            // Keyed on the activity, so a new click handler is built only when a different
            // activity is passed in.
            TextButton(
                onClick = remember(activity) { ActivityClickLambda(activity, 5) },
                content = CachedMapsListLambdas.textButtonContent,
            )
            // Remembered so the menu's open state survives recomposition. It starts collapsed and
            // is shared by the icon button, the dismiss handler and the menu content.
            val showMenu = remember { mutableStateOf(false) }
            IconButton(
                onClick = remember { MutableStateAction(showMenu, 7) },
                content = CachedMapsListLambdas.iconButtonContent,
            )
            DropdownMenu(
                expanded = showMenu.value,
                onDismissRequest = remember { MutableStateAction(showMenu, 8) },
                content = {
                    ComposeLambda2(7, activity, showMenu).invoke(this, currentComposer, 0)
                },
            )
        }
    }

    // screen content below the top bar, laid out for the current orientation
    private val screenContent: @Composable (PaddingValues) -> Unit = { values ->
        Column(modifier = Modifier.fillMaxSize().padding(values)) {
            // A null message, whether there is no error or the error has no text, leaves the error
            // view out.
            val message = activity.getViewModel().lastError.value?.message
            if (message != null) {
                activity.ErrorView(message)
            }
            // The layout is chosen from a boolean resource, so the device configuration decides it
            // each time this composes.
            if (activity.resources.getBoolean(R.bool.landscape)) {
                activity.MainContentLandscape()
            } else {
                activity.MainContentPortrait()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        // compiled composable lambdas take the receiver, the Composer and the changed flags
        val content = when (variant) {
            // Variant 0 yields the top bar actions; any other value, negative included, yields the
            // screen content.
            0 -> topBarActions as ComposableLambda
            else -> screenContent as ComposableLambda
        }
        // composer must be a Composer and changed an Int, otherwise these casts throw.
        return content(receiver, composer as Composer, changed as Int)
    }
}
