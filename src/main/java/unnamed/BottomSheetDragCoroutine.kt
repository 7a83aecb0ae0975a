/*
 * Turns the bottom sheet's dragging off while a pointer is held down on the fully expanded sheet,
 * and back on once the pointers lift or the sheet is in any other state. It handles each pointer
 * event in the Main pass for as long as the calling coroutine runs, and rereads the behavior each
 * time because it may be null.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun AwaitPointerEventScope.trackBottomSheetDrag(fragment: SearchResultsBottomSheetFragment) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)

        val prevState = fragment.getBottomSheetBehavior()?.state
        if (prevState != BottomSheetBehavior.STATE_EXPANDED) {
            val behavior = fragment.getBottomSheetBehavior()
            if (behavior != null && !behavior.isDraggable) {
                fragment.getBottomSheetBehavior()?.isDraggable = true
            }
            continue
        }

        val changes = event.changes
        when {
            changes.isNotEmpty() && changes.any { it.pressed } && changes.any { !it.changedToUp() } -> {
                fragment.getBottomSheetBehavior()?.isDraggable = false
            }

            changes.isNotEmpty() && changes.any { !it.changedToUp() } -> {
                continue
            }

            else -> fragment.getBottomSheetBehavior()?.isDraggable = true
        }
    }
}
