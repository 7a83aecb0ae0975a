/*
 * Animates a fresh progress value from 0 to 1 and feeds each frame to an AnimationUpdateListener
 * built from the value and state holders, the frame listener, this receiver and the start time,
 * suspending until the animation ends or is cancelled.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring

suspend fun Animatable2.animateToCoroutine(
    animationSpec: AnimationSpec<Float>,
    firstValue: ValueHolder,
    secondValue: ValueHolder,
    firstState: StateHolder,
    listener: FrameListener,
    secondState: StateHolder,
    startTimeNanos: Long
) {
    val animationState = AnimationState(
        initialValue = 0f,
    )
    var spec: AnimationSpec<Float> = animationSpec
    // A spring is rebuilt with the same damping and stiffness but a 0.0001 visibility threshold,
    // so on the 0 to 1 range it keeps running until within a ten-thousandth of the target.
    if (spec is SpringSpec) {
        val animSpec = spec as SpringSpec<Float>
        spec = spring(
            dampingRatio = animSpec.dampingRatio,
            stiffness = animSpec.stiffness,
            visibilityThreshold = 0.0001f
        )
    }
    animationState.animateTo(
        targetValue = 1f,
        animationSpec = spec,
        sequentialAnimation = false,
        block = AnimationUpdateListener(
            firstValue,
            secondValue,
            firstState,
            listener,
            secondState,
            this,
            startTimeNanos
        )
    )
}
