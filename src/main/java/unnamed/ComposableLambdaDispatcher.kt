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
 * Each instance holds one fixed index that selects the single behaviour its invoke runs, so one
 * class can serve many three-argument lambdas.
 */
class ComposableLambdaDispatcher(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Each branch casts all three arguments to the types it expects. A mismatch, including null
     * for the Int change mask, throws instead of being ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (index) {

            0 -> {
                // The measure branches hand back whatever the called function returns. The
                // composable branches always yield Unit.
                return AccessibilityUtilKt.f(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            1 -> {
                return AccessibilityUtilKt.d(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            2 -> {
                return AndroidCursorHandle_androidKt.c(p1 as Modifier, p2 as Composer, p3 as Int)
            }

            3 -> {
                return BadgeKt.c(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            4 -> {
                return androidx.compose.material.`ComposableSingletons$AppBarKt`.b(p1 as RowScope, p2 as Composer, p3 as Int)
            }

            5 -> {
                return androidx.compose.material.`ComposableSingletons$AppBarKt`.a(p1 as RowScope, p2 as Composer, p3 as Int)
            }

            6 -> {
                // This is literal text rather than a string resource, so it reads the same in
                // every locale.
                invokeComposable<RowScope>({ Text("Fetch Route") }, p1, p2, p3)
                return Unit
            }

            7 -> {
                return androidx.compose.material.`ComposableSingletons$BackdropScaffoldKt`.a(p1 as SnackbarHostState, p2 as Composer, p3 as Int)
            }

            8 -> {
                return `ComposableSingletons$BasicTextFieldKt`.c(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }

            9 -> {
                return `ComposableSingletons$BasicTextFieldKt`.d(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }

            10 -> {
                return `ComposableSingletons$BasicTextFieldKt`.a(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }

            11 -> {
                return `ComposableSingletons$BasicTextFieldKt`.b(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }

            12 -> {
                return androidx.compose.material.`ComposableSingletons$BottomSheetScaffoldKt`.c(p1 as SnackbarHostState, p2 as Composer, p3 as Int)
            }

            13 -> {
                return androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`.a(p1 as ContextMenuColors, p2 as Composer, p3 as Int)
            }

            14 -> {
                return `ComposableSingletons$CoreTextFieldKt`.a(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }

            15 -> {
                // The receiver is only used as the lambda's scope. It is passed through unchanged
                // to the composable.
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
                // This is a literal label rather than a string resource, so it is not translated.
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
                // Kotlin's uppercase() uses the invariant locale, so the result does not change
                // with the device language.
                return invokeComposable<RowScope>({ Text(stringResource(R.string.backup).uppercase()) }, p1, p2, p3)
            }

            23 -> {
                invokeComposable<ColumnScope>({
                    // Padding is applied before fillMaxWidth, so the column spans the full width
                    // with a 16 dp inset on every side.
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // onError is meant to sit on the error colour, so this text is only
                        // legible if the surrounding container draws that colour.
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

            27 -> {
                // The receiver must be a ColumnScope even though the content ignores it.
                return invokeComposable<ColumnScope>({ circularProgressView() }, p1, p2, p3)
            }

            28 -> {
                return invokeComposable<RowScope>({ Text(stringResource(R.string.new_folder)) }, p1, p2, p3)
            }

            else -> {
                // Any index outside 0 to 28, negatives included, lands here. The cast to the
                // generic receiver type is unchecked because of erasure, so the receiver is never
                // type-checked, even though the branch names String.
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
        (content as (T, Composer, Int) -> Unit)(receiver as T, composer as Composer, changed as Int)
    }
}
