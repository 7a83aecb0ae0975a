/*
 * Runs a Float AnimationState from userZoom to the target, calling the owner's frame listener on
 * each frame.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring

/**
 * Springs the gesture state's value to the target value.
 */
class SpringAnimationJob(
    private val animatedState: GestureState2, private val targetValue: Float,
    private val owner: Animatable2
) {

    suspend fun animate(scope: AnimationScope2) {
        val factor = AnimationState(animatedState.userZoom)
        val targetVal = targetValue
        var sa = spring<Float>()
        // Keeps the default damping and stiffness and adds a visibility threshold, so the spring
        // ends within 0.0001 of the target.
        sa = spring(sa.dampingRatio, sa.stiffness, 0.0001f)
        val cd = owner.scaleFrameListener(animatedState, scope)
        factor.animateTo(targetVal, sa, block = cd)
    }
}
