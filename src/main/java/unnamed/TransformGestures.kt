/*
 * Detects a pan, zoom and rotate gesture from raw pointer events. It waits for the first down,
 * then keeps accumulating zoom, rotation and pan until their motion passes the touch slop or a
 * second pointer appears. After that it posts a Start event and one TransformEvent per changed
 * event, consuming moved positions. Only the first pointer feeds the velocity tracker. The loop
 * ends when another handler consumed a change, when the Final pass shows consumption before the
 * slop, or when every pointer is lifted.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import kotlin.math.PI
import kotlin.math.abs

suspend fun AwaitPointerEventScope.awaitTransformGesture(
    eventHandler: PointerInputHandler,
    panFilter: (Offset) -> Boolean,
    velocityTracker: VelocityTracker
) {
    var rotation = 0f
    var zoom = 1f
    var pan = Offset.Zero
    var pastTouchSlop = false
    var lockedToPanZoom = false
    // With requireUnconsumed false, a down already consumed by another handler still starts this
    // gesture.
    val pointerId = awaitFirstDown(requireUnconsumed = false).id
    do {
        val event = awaitPointerEvent()
        // Any change consumed by an earlier handler cancels the gesture: a ConsumeEvent with zero
        // velocity is posted and the loop exits.
        val canceled = event.changes.fastAny { it.isConsumed }
        if (!canceled) {
            // only the first pointer feeds the velocity tracker
            event.changes.fastForEach { pointerInputChange ->
                if (pointerInputChange.id == pointerId) {
                    velocityTracker.addPointerInputChange(
                        pointerInputChange
                    )
                }
            }
            val zoomChange = event.calculateZoom()
            val rotationChange = event.calculateRotation()
            val panChange = event.calculatePan()

            if (!pastTouchSlop) {
                zoom *= zoomChange
                rotation += rotationChange
                pan += panChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                val zoomMotion = abs(1 - zoom) * centroidSize
                // Converts the rotation in degrees into an arc length in pixels, e.g. 5 degrees at
                // centroid size 100 gives about 8.7 px, comparable to zoomMotion where zoom 1.1 at
                // size 100 gives 10 px.
                val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                val panMotion = pan.getDistance()

                val viewConfig = viewConfiguration
                // mouse pointers use a reduced slop
                val touchSlop = if (event.changes[0].type == PointerType.Mouse) {
                    // Dividing Dp by Dp yields a plain ratio of about 0.0069, so a slop of 18 px
                    // shrinks to 0.125 px for a mouse.
                    0.125f.dp / 18.dp * viewConfig.touchSlop
                } else {
                    viewConfig.touchSlop
                }
                // A second pointer passes the slop at once; pan alone counts only when panFilter
                // accepts this event's pan change.
                if (event.changes.size > 1 ||
                    zoomMotion > touchSlop ||
                    rotationMotion > touchSlop ||
                    (panMotion > touchSlop && panFilter(panChange))
                ) {
                    eventHandler.post(GestureEventKind.Start)
                    pastTouchSlop = true
                    lockedToPanZoom = false
                }
            }

            // Runs in the same iteration that crossed the slop, so that event also yields a
            // TransformEvent with its own change, not the accumulated totals.
            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                // Nothing is posted when the event carries no change, or only a pan that panFilter
                // rejects.
                if (effectiveRotation != 0f ||
                    zoomChange != 1f ||
                    (panChange != Offset.Zero && panFilter(panChange))
                ) {
                    eventHandler.post(TransformEvent(zoomChange, panChange, effectiveRotation, centroid))
                }

                // Consuming moved changes tells later handlers that this gesture has claimed the
                // motion.
                event.changes.fastForEach {
                    if (it.positionChanged()) {
                        it.consume()
                    }
                }
            }
        } else {
            eventHandler.post(ConsumeEvent(Velocity.Zero))
        }
        // Reads the same event again in the Final pass, after other handlers have had their Main
        // pass.
        val finalEvent = awaitPointerEvent(PointerEventPass.Final)
        // a consumption in the final pass only stops the gesture before the touch slop was passed
        val finallyCanceled = finalEvent.changes.fastAny { it.isConsumed } && !pastTouchSlop

    } while (!canceled && !finallyCanceled && event.changes.fastAny { it.pressed })
}
