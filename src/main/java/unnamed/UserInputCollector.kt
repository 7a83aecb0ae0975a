/*
 * Turns input events from the model's handler into drag handling. Each awaited event starts a
 * UserInput-priority mutation, which feeds consecutive drag events to DrawOffsetHelper until a
 * non-drag event arrives. If that event is a VoidValue, onCancel is called.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

class UserInputCollector(
    private val model: UserInputModel
) {

    suspend fun collectTaps(scope: CoroutineScope) {
        while (scope.isActive) {
            val awaitTap = CacheRef()
            awaitTap.value = model.handler.awaitNext()
            // A cancelled mutation is swallowed, so the loop goes on to wait for the next event
            // while the scope is active.
            try {
                model.mutator.mutate(MutatePriority.UserInput) {
                    // Passing the same CacheRef as source and sink makes each newly awaited event
                    // the next one the drag loop reads.
                    collectDrags(this, awaitTap, awaitTap)
                }
                if (awaitTap.value is VoidValue) model.onCancel()
            } catch (_: CancellationException) {

            }
        }

    }

    suspend fun collectDrags(scope: MutatorScope, source: CacheRef, sink: CacheRef) {
        while (true) {
            val event = source.value as? DragEvent ?: break
            DrawOffsetHelper.drawDefaults(scope, delta = event.delta, dragOffset = event.dragOffset)
            sink.value = model.handler.awaitNext()
        }
    }
}
