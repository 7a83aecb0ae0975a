/*
 * Holds three captured values and an integer kind, and on each call casts the captured values to
 * the types the selected branch needs and passes them on together with the two call arguments.
 * Most branches read the call arguments as a Composer and change flags. Kinds 2, 6 and 7 read them
 * as a measure scope or Density plus Constraints. The fallback branch reads them as a pointer
 * change and an Offset. A wrong type surfaces only as a ClassCastException when the function is
 * invoked, never at construction.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material.AlertDialogKt
import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material.ButtonKt
import androidx.compose.material.ListItemKt
import androidx.compose.material.MenuKt
import androidx.compose.material.NavigationRailKt
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Two-argument lambda that dispatches to one of several composable or layout lambdas selected by [kind].
 */
class ComposeLambdaDispatcher3 : (Any?, Any?) -> Any? {

    /**
     * Kinds 0 through 10 each have their own branch; any other value, negatives included, takes
     * the fallback branch.
     */
    private var kind: Int = 0
    /**
     * The captured values are never checked when stored; each branch casts them in its own order,
     * so their meaning depends on kind.
     */
    private var firstArg: Any? = null
    private var secondArg: Any? = null
    private var thirdArg: Any? = null

    /**
     * Parameter order is (firstArg, secondArg, kind, thirdArg), so callers must match it exactly.
     */
    constructor(firstArg: Any?, secondArg: Any?, kind: Int, thirdArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    /**
     * Types firstArg as a no-argument composable lambda, which is what branches 0, 1, 2 and 8 read
     * it as.
     */
    constructor(secondArg: Any?, thirdArg: Any?, firstArg: @Composable () -> Unit, kind: Int) {
        this.kind = kind
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.firstArg = firstArg
    }

    /**
     * The Composer and Int casts are nullable and let null through, while the other casts are
     * non-null and fail on null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Branches are listed out of numeric order; when compares against distinct constants, so
        // their order does not change which branch runs.
        return when (kind) {
            // Kind 1 passes secondArg and thirdArg before firstArg, so the field order is not the
            // argument order here.
            1 -> AndroidTextContextMenuToolbarProvider_androidKt.e(
                secondArg as Modifier,
                thirdArg as MutableState<*>,
                firstArg as @Composable () -> Unit,
                p1 as Composer?, p2 as Int?
            )

            // Kind 2 takes no Composer: p1 is a SubcomposeMeasureScope and p2 a Constraints,
            // secondArg a Float callback and thirdArg a four-argument function.
            2 -> BackdropScaffoldKt.f(
                firstArg as @Composable () -> Unit,
                secondArg as (Float) -> Unit,
                thirdArg as (Any?, Any?, Any?, Any?) -> Any?,
                p1 as SubcomposeMeasureScope, p2 as Constraints
            )

            // Kind 3 passes a State, PaddingValues and row-scoped content in field order.
            3 -> ButtonKt.c(
                firstArg as State<*>,
                secondArg as PaddingValues,
                thirdArg as @Composable RowScope.() -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            // Kind 4 takes a one-argument function as thirdArg.
            4 -> ContextMenuUiKt.a(
                firstArg as Modifier,
                secondArg as ContextMenuColors,
                thirdArg as (Any?) -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            // Kind 0 passes three no-argument composable lambdas in field order.
            0 -> AlertDialogKt.b(
                firstArg as @Composable () -> Unit,
                secondArg as @Composable () -> Unit,
                thirdArg as @Composable () -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            // Kinds 6 and 7 differ only in thirdArg, which is a horizontal arrangement here and a
            // vertical one in kind 7; p1 is read as Density.
            6 -> LazyStaggeredGridDslKt.d(
                firstArg as PaddingValues,
                secondArg as StaggeredGridCells,
                thirdArg as Arrangement.Horizontal,
                p1 as Density,
                p2 as Constraints
            )

            7 -> LazyStaggeredGridDslKt.e(
                firstArg as PaddingValues,
                secondArg as StaggeredGridCells,
                thirdArg as Arrangement.Vertical,
                p1 as Density,
                p2 as Constraints
            )

            // Kind 5 builds its content inline instead of passing the values on to a library
            // member.
            5 -> {
                val requester = firstArg as FocusRequester
                val activity = secondArg as JPCShapeListActivity
                val shape = thirdArg as DbItemRef
                // The card fills the width, has 16 dp padding on every side and 16 dp rounded
                // corners.
                val dialogContent: @Composable () -> Unit = {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        EditNameDialogContent(requester, activity, shape)
                    }
                }
                // Runs the card content with the composer and change flags handed in.
                (dialogContent as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
            }

            // Like kind 1, kind 8 passes secondArg and thirdArg ahead of firstArg.
            8 -> ListItemKt.d(
                secondArg as TextStyle,
                thirdArg as LineHeightStyle,
                firstArg as @Composable () -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            // Kind 9 passes a Modifier, a ScrollState and column-scoped content.
            9 -> MenuKt.f(
                firstArg as Modifier,
                secondArg as ScrollState,
                thirdArg as @Composable ColumnScope.() -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            // Kind 10 passes WindowInsets and two column-scoped content lambdas.
            10 -> NavigationRailKt.a(
                firstArg as WindowInsets,
                secondArg as @Composable ColumnScope.() -> Unit,
                thirdArg as @Composable ColumnScope.() -> Unit,
                p1 as Composer?,
                p2 as Int?
            )

            else -> TextFieldSelectionState.e(
                firstArg as OffsetRef,
                secondArg as TextFieldSelectionState,
                thirdArg as OffsetRef,
                p1 as PointerInputChange,
                p2 as Offset
            )
        }
    }
}
