/*
 * Runs one of several library calls with three stored captures, chosen by an integer id that is
 * fixed at construction. The class is a no-argument function. Its invoke reads id, casts first,
 * second and third to the types that branch's callee takes, and returns the callee's result
 * unchanged. The constructor alone sets the captures, and they are read-only properties, so an
 * instance always runs the same branch with the same values. A capture of the wrong type is not
 * caught when the instance is built; the cast fails with ClassCastException only when invoke runs.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.foundation.text.CommonContextMenuAreaKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material.SwipeableKt
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.SheetState
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.adaptive.layout.PaneExpansionAnchor
import androidx.compose.material3.adaptive.layout.PaneExpansionDraggableModifierKt
import androidx.compose.material3.adaptive.layout.PaneExpansionState
import androidx.compose.material3.adaptive.layout.internal.DelegableSemanticsPropertyReceiver
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler

import kotlinx.coroutines.CoroutineScope

/**
 * The Compose library kinds of [ComposeDispatcher], moved here unchanged: lambdas of the Compose
 * and lifecycle libraries, whose functions are private to those libraries. No app code builds
 * them, so this file stays out of the build.
 */
@Suppress("UNCHECKED_CAST")
class ComposeDispatcherLibraryKinds(
    val first: Any?,
    val second: Any?,
    val id: Int,
    val third: Any?
) : () -> Any? {

    /**
     * Each call reads the same captures again and caches nothing, so invoking one instance twice
     * calls its callee twice with identical arguments.
     */
    override fun invoke(): Any? {
        // Ids are matched exactly. An id without a branch of its own takes the else branch and
        // must then carry the TimePickerKt captures. Examples are 1, 2, 8, 9, 10 and 13, and any
        // value below 0 or above 20.
        return when (id) {
            0 -> AwaiterQueue.a(first as AwaiterQueue.Awaiter, second as AwaiterQueue, third as AwaiterHandle)

            // The lambda capture is checked only against its erased Function0 type, so its return
            // type is not verified. The target type is non-null, so a null capture throws
            // NullPointerException here.
            3 -> BringIntoViewResponderNode.a(first as BringIntoViewResponderNode, second as LayoutCoordinates, third as () -> Any?)

            // Ids 4 and 5 take the same first two captures. Only the third differs: a
            // TextFieldSelectionManager here and a TextFieldSelectionState in id 5.
            4 -> CommonContextMenuAreaKt.c(first as CoroutineScope, second as MutableState<*>, third as TextFieldSelectionManager)

            5 -> CommonContextMenuAreaKt.i(first as CoroutineScope, second as MutableState<*>, third as TextFieldSelectionState)

            6 -> DropUnlessLifecycleKt.a(first as LifecycleOwner, second as Lifecycle.State, third as () -> Any?)

            // The second capture must be a String. Any other CharSequence class fails this cast.
            7 -> ExposedDropdownMenuKt.g(first as () -> Any?, second as String, third as SoftwareKeyboardController)

            11 -> LazyLayoutPagerKt.e(first as State<*>, second as State<*>, third as () -> Any?)

            // Casting to State<*> checks only the class; the type of the value held inside the
            // state is erased and goes unchecked.
            12 -> LazyListItemProviderKt.b(first as State<*>, second as LazyListState, third as LazyItemScopeImpl)

            14 -> ModalBottomSheetKt.i(first as SheetState, second as CoroutineScope, third as () -> Any?)

            15 -> OperationKt.a(first as Anchor, second as SlotWriter, third as OperationErrorContext)

            16 -> PaneExpansionDraggableModifierKt.d(first as DelegableSemanticsPropertyReceiver, second as PaneExpansionState, third as PaneExpansionAnchor)

            17 -> PaneExpansionDraggableModifierKt.b(first as CoroutineScope, second as PaneExpansionState, third as PaneExpansionAnchor)

            // Both AnimationSpec captures are checked only as AnimationSpec; their animated value
            // types are erased and go unchecked.
            18 -> SearchBarKt.v(first as SearchBarValue, second as AnimationSpec<*>, third as AnimationSpec<*>)

            // Arguments are reordered here, with first passed last.
            19 -> SwipeableKt.c(second as AnimationSpec<*>, third as (Any?) -> Any?, first)

            // AnnotatedString.Range<*> accepts a range whose item is of any type. This cast does
            // not check the item.
            20 -> TextLinkScope.e(first as TextLinkScope, second as AnnotatedString.Range<*>, third as UriHandler)

            else -> TimePickerKt.d(first as AnalogTimePickerState, second as Density, third as MutableState<*>)
        }
    }
}
