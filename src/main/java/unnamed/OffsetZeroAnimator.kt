/*
 * Animates an Offset from Offset.Zero to the target, after converting the target through the
 * animatable's positionMapper. Each frame goes to AnimationUpdate with the scope and ref; ref
 * starts at Zero so the first frame has a previous value.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.ui.geometry.Offset

class OffsetZeroAnimator(private val animatable: Animatable2, private val spec: AnimationSpec<Offset>, private val target: AnimationTarget) {
    suspend fun run(scope: AnimationScope2) {
        val ref = OffsetRef()
        ref.value = Offset.Zero
        val animationState = AnimationState(Offset.VectorConverter, Offset.Zero)
        val targetOffset = animatable.positionMapper.toOffset(target, ConversionMode)
        animationState.animateTo(targetOffset, spec, block = AnimationUpdate(1, scope, ref))
    }
}
