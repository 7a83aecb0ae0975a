/*
 * Classifies one touch sequence as a tap, long press, double tap, or a vertical drag that begins
 * with the second press, and reports it through the optional callbacks. The first down is consumed
 * and reported to onDown. The handler then waits for a release, bounded by the long-press timeout,
 * and then for a second pointer within the double-tap timeout. A second touch that lands near the
 * first release either ends as a double tap or, once it passes vertical touch slop, streams drag
 * updates to dragCallback and finishes with DragEnded.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitVerticalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource

/**
 * Detects tap, long press, double tap and a vertical drag that starts with the second tap.
 */
class DoubleTapDragGesture(
    private val onTap: ((Offset) -> Unit)?,
    private val onLongPress: ((Offset) -> Unit)?,
    private val onDoubleTap: ((Offset) -> Unit)?,
    private val dragCallback: ((Any) -> Unit)?,
    private val onDown: OnDownCallback,
    private val parentScope: PointerInputScope
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        // With no callbacks at all, the handler only waits for a down in the Final pass and does
        // not consume it, so other pointer handlers still see the event.
        if (onTap == null && onLongPress == null && onDoubleTap == null && dragCallback == null) {
            awaitFirstDown(pass = PointerEventPass.Final)
            return
        }
        val firstPointerChange = awaitFirstDown()
        firstPointerChange.consume()
        onDown.invoke(firstPointerChange.position)

        val longPressTimeout =
            if (onLongPress != null) {
                viewConfiguration.longPressTimeoutMillis
            } else {
                // Without a long-press callback, the timeout is made so large that the long-press
                // branch practically never runs.
                Long.MAX_VALUE / 2
            }
        var up: PointerInputChange? = null
        try {
            // withTimeout throws PointerEventTimeoutCancellationException while the pointer is
            // still held at the deadline; a cancelled gesture leaves up as null.
            up = withTimeout(longPressTimeout, AwaitUpOrCancellationLambda(null))
            up?.consume()
        } catch (e: PointerEventTimeoutCancellationException) {
            onLongPress?.invoke(firstPointerChange.position)
            // After a long press, every pointer must lift before the handler ends; up stays null,
            // so the check below returns.
            awaitPointersUp()
        }
        // Returns after a long press and after a cancelled first press alike.
        if (up == null) return

        val secondUp: PointerInputChange? =
            if (onDoubleTap == null) {
                null
            } else {
                // The second wait only happens when a double-tap callback exists, so a non-null
                // secondUp implies onDoubleTap is non-null; the !! calls below rely on this.
                withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis, DoubleTapWaitSuspend(up, null))
            }
        // Marks the start of the second touch, so the later checks can require it to finish within
        // the double-tap timeout.
        val secondDownMark = TimeSource.Monotonic.markNow()
        secondUp?.consume()
        if (secondUp == null) {
            // A single tap is reported at the first release, but only after the double-tap wait
            // has expired when onDoubleTap is set.
            onTap?.invoke(up.position)
            return
        }
        val minimumTouchTargetSize = parentScope.toSize(
            parentScope.viewConfiguration.minimumTouchTargetSize
        )
        val distance = secondUp.position - up.position
        // The second touch must fall inside the minimum touch target on both axes; for example,
        // with a 48x48 target, a dx of 50 ends the gesture with no callback.
        if (!(abs(distance.x) < minimumTouchTargetSize.width) ||
            !(abs(distance.y) < minimumTouchTargetSize.height)
        ) {
            return
        }
        if (dragCallback == null) {
            // with no drag callback, the second tap counts as a double tap once released in time
            val secondRelease = waitForUpOrCancellation()
            if (secondRelease != null &&
                secondDownMark.elapsedNow() < viewConfiguration.doubleTapTimeoutMillis.milliseconds
            ) {
                secondRelease.consume()
                onDoubleTap!!.invoke(secondUp.position)
            }
            return
        }
        val slopChange: PointerInputChange? =
            awaitVerticalTouchSlopOrCancellation(secondUp.id, DragSlopCallback(1, dragCallback, secondUp))
        if (slopChange == null) {
            // no drag followed the second tap: it counts as a double tap if it was short enough
            if (secondDownMark.elapsedNow() < viewConfiguration.doubleTapTimeoutMillis.milliseconds) {
                onDoubleTap!!.invoke(secondUp.position)
            }
            return
        }
        verticalDrag(secondUp.id, AnimationUpdate(2, dragCallback, secondUp))
        // DragEnded is sent whether verticalDrag ends by release or by cancellation.
        dragCallback.invoke(DragEnded)
    }
}
