/*
 * Maps an integer index to one piece of Compose UI, mostly button or text-field labels, and
 * renders it when called with a receiver scope, a Composer and a change mask. The constructor
 * fixes the index, so an instance draws the same content on every call. invoke picks the case,
 * wraps the content as a lambda on the matching scope type, and passes all three arguments to
 * invokeComposable, which casts and runs it. The second argument must be a Composer and the third
 * an Int, or the casts throw ClassCastException.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R

/**
 * The index is set once at construction and never changes, and it is the only state the dispatcher
 * holds.
 */
class ComposableLambdaDispatcher(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 becomes the receiver, p2 the Composer and p3 the change mask. The result is always Unit,
     * whether a case returns Unit directly or returns what invokeComposable yields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (index) {

            6 -> {
                // Unlike most cases, this label is a literal rather than a string resource.
                invokeComposable<RowScope>({ Text("Fetch Route") }, p1, p2, p3)
                return Unit
            }

            15 -> {
                invokeComposable<RowScope>({ Text(stringResource(R.string.close)) }, p1, p2, p3)
                return Unit
            }

            16 -> {
                invokeComposable<RowScope>({ Text(stringResource(R.string.open_store)) }, p1, p2, p3)
                return Unit
            }

            17 -> {
                invokeComposable<RowScope>({ Text(stringResource(R.string.preview)) }, p1, p2, p3)
                return Unit
            }

            18 -> {
                invokeComposable<RowScope>({ Text(stringResource(R.string.Import)) }, p1, p2, p3)
                return Unit
            }

            19 -> {
                // This content is typed on TextFieldLabelScope, which matches a text field's label
                // slot, unlike the RowScope labels used elsewhere.
                invokeComposable<TextFieldLabelScope>({ Text("WMTS Caps URL") }, p1, p2, p3)
                return Unit
            }

            20 -> {
                invokeComposable<TextFieldLabelScope>({ Text(stringResource(R.string.label)) }, p1, p2, p3)
                return Unit
            }

            21 -> {
                invokeComposable<RowScope>({ Text(stringResource(R.string.back)) }, p1, p2, p3)
                return Unit
            }

            22 -> {
                // For example, index 22 loads the backup string and uppercases it before it is
                // shown.
                return invokeComposable<RowScope>({ Text(stringResource(R.string.backup).uppercase()) }, p1, p2, p3)
            }

            23 -> {
                // This is the only multi-element layout: a padded, full-width column that shows
                // the service-not-idle error text in the onError color.
                invokeComposable<ColumnScope>({
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.err_service_not_idle),
                            color = MaterialTheme.colorScheme.onError
                        )
                    }
                }, p1, p2, p3)

                return Unit
            }

            24 -> {
                return invokeComposable<RowScope>({ Text(stringResource(R.string.delete)) }, p1, p2, p3)
            }

            25 -> {
                return invokeComposable<RowScope>({ Text(stringResource(R.string.continue_anyway)) }, p1, p2, p3)
            }

            26 -> {
                return invokeComposable<RowScope>({ Text(stringResource(R.string.show_on_map)) }, p1, p2, p3)
            }

            28 -> {
                return invokeComposable<RowScope>({ Text(stringResource(R.string.new_folder)) }, p1, p2, p3)
            }

            else -> {
                // Any index not listed above, such as 0 or 27, falls here and draws a phone icon
                // tinted with the primary color and without a content description.
                invokeComposable<String>({
                    Icon(
                        imageVector = Icons.Filled.Phone,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )
                }, p1, p2, p3)

                return Unit
            }
        }
    }

    // Runs a composable lambda with an explicit receiver, composer and change mask.
    @Suppress("UNCHECKED_CAST")
    private fun <T> invokeComposable(
        content: @Composable T.() -> Unit,
        receiver: Any?,
        composer: Any?,
        changed: Any?
    ) {
        (content as ComposableLambda)(receiver, composer as Composer, changed as Int)
    }
}
