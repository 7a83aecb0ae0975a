package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits for the next down event that happens at least viewConfiguration.doubleTapMinTimeMillis
 * after [firstDown] and returns it.
 */
internal suspend fun AwaitPointerEventScope.doubleTapWait(firstDown: PointerInputChange): PointerInputChange {
    // With the first down at 1000 ms and a minimum of 40 ms, any down before 1040 ms is skipped.
    val minUptime = firstDown.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var nextEvent: PointerInputChange
    do {
        // Only unconsumed downs seen in the Main pass count.
        nextEvent = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Main)
    } while (nextEvent.uptimeMillis < minUptime)
    return nextEvent
}
