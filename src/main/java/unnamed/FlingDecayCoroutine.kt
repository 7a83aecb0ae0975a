/*
 * Continues a drag as a fling. It starts from the drag state's current user offset and the given
 * velocity, runs a decay animation of an Offset, and hands every frame to a FlingFrameHandler
 * together with the drag state, the shared start offset, the scope and the offset updater.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.splineBasedDecay
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity

class FlingDecayCoroutine(
    private val dragState: GestureState2,
    private val velocity: Velocity,
    private val density: Density,
    private val updateOffsets: OffsetUpdater
) {
    suspend fun run(coroutineScope: AnimationScope2) {
        // A mutable holder that is also passed to the frame handler. Its value here becomes the
        // animation's initial value.
        val startOffset = OffsetRef()
        startOffset.value = dragState.userOffset
        val animatable2 = AnimationState(
            typeConverter = Offset.Companion.VectorConverter,
            initialValue = startOffset.value,
            initialVelocityVector = AnimationVector(
                velocity.x,
                velocity.y
            )
        )
        // Suspends until the decay ends or the coroutine is cancelled. The spline-based decay
        // scales its deceleration with the screen density.
        animatable2.animateDecay(
            animationSpec = splineBasedDecay(density),
            block = FlingFrameHandler(
                dragState,
                startOffset,
                coroutineScope,
                updateOffsets,
                velocity
            )
        )
    }
}
