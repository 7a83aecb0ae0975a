/*
 * Moves the node's zoom state to targetValue with a SnapSpec, so the value jumps rather than being
 * interpolated over time.
 */
package unnamed

import androidx.compose.animation.core.SnapSpec

suspend fun KeyPointerZoomNode.animateSnap(targetValue: Float, duration: Long) {
    with(zoomState) {
        animateTo(
            targetValue,
            ZoomAnimationTarget(ZoomAroundCentroid(duration, DefaultZoomMode)),
            SnapSpec()
        )
    }
}
