/*
 * Runs as a suspend lambda: it performs a Reject haptic through the LocalHapticFeedback value read
 * from the node, then suspends until the node's animatable await returns.
 */
package unnamed

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlinx.coroutines.CoroutineScope

class HapticFeedbackSuspendLambda(
    val node: HapticModifierNode
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        node.apply {
            currentValueOf(LocalHapticFeedback).performHapticFeedback(HapticFeedbackType.Reject)
            animatable.await()
        }
    }
}
