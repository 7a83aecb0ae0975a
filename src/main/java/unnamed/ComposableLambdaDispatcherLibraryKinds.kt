/*
 * Routes one three-argument call to a fixed static function in the Compose libraries, chosen by
 * the index stored when the object is built. Each instance is fixed to one branch, so a single
 * class can stand in for many different lambdas behind the same Function3 type. The index branches
 * read their arguments in two shapes. The measure branches take a MeasureScope, Measurable and
 * Constraints, and the composable branches take a receiver or parameter, the Composer and an Int
 * change mask. The result of the chosen function is passed back unchanged.
 */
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
 * The library cases of [ComposableLambdaDispatcher], moved here unchanged: lambdas of Compose
 * foundation, material and material3 (R8 merged them with the app's lambdas) that call functions
 * the libraries do not make public; nothing of the app builds these indexes. So this file stays
 * out of the build.
 */
class ComposableLambdaDispatcherLibraryKinds(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The arguments must have the types that the chosen branch casts them to. A mismatch throws at
     * the cast, before the target function runs; for example, index 3 with a String as p3 fails
     * without calling BadgeKt.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        when (index) {

            // Indexes 0, 1 and 3 share the measure signature, so the layout that calls this object
            // supplies all three arguments.
            0 -> {
                return AccessibilityUtilKt.f(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            1 -> {
                return AccessibilityUtilKt.d(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            // p3 is the change mask. A null here fails the cast to Int instead of reaching the
            // target.
            2 -> {
                return AndroidCursorHandle_androidKt.c(p1 as Modifier, p2 as Composer, p3 as Int)
            }

            3 -> {
                return BadgeKt.c(p1 as MeasureScope, p2 as Measurable, p3 as Constraints)
            }

            4 -> {
                // Indexes 4 and 5 differ only in the function called; both expect a RowScope
                // receiver.
                return androidx.compose.material.`ComposableSingletons$AppBarKt`.b(p1 as RowScope, p2 as Composer, p3 as Int)
            }

            5 -> {
                return androidx.compose.material.`ComposableSingletons$AppBarKt`.a(p1 as RowScope, p2 as Composer, p3 as Int)
            }

            7 -> {
                // Here the first argument is a plain parameter, the SnackbarHostState, rather than
                // a scope receiver.
                return androidx.compose.material.`ComposableSingletons$BackdropScaffoldKt`.a(p1 as SnackbarHostState, p2 as Composer, p3 as Int)
            }

            8 -> {
                // Type arguments are erased at runtime, so this cast only checks that p1 is some
                // Function2. A lambda with other parameter types passes the cast and fails later,
                // inside the call.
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
                // This branch expects ContextMenuColors as its first argument.
                return androidx.compose.foundation.contextmenu.`ComposableSingletons$ContextMenuUiKt`.a(p1 as ContextMenuColors, p2 as Composer, p3 as Int)
            }

            14 -> {
                return `ComposableSingletons$CoreTextFieldKt`.a(p1 as Function2<*, Int, Unit>, p2 as Composer, p3 as Int)
            }
        }
        // Any index that matches no branch does nothing and yields Unit.
        return Unit
    }
}
