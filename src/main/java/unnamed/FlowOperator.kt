/*
 * Collects the upstream flow in one of five ways chosen by kind, casting param to the type that
 * way needs. A mismatched kind and param fails with ClassCastException at the cast. Kind 1 runs a
 * completion action after upstream ends. Kind 3 lets its own forwarding collector end the
 * collection early. The other kinds only wrap the downstream collector.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects [upstream] in one of several ways, selected by [kind].
 */
class FlowOperator(
    private val upstream: Flow<Any?>,
    private val param: Any?,
    private val kind: Int
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> upstream.collect(ContextCollector(0, collector, param as Context))
            1 -> {
                // The action is a suspend extension on FlowCollector that receives the failure, or
                // null when upstream completed normally.
                val action = param as suspend FlowCollector<Any?>.(Throwable?) -> Unit
                try {
                    upstream.collect(collector)
                } catch (e: Throwable) {
                    // run the completion action with the failure, then rethrow it
                    invokeCompletionSafely(FailedFlowCollector(e), action, e)
                    throw e
                }
                // On success the action emits through a collector bound to the current coroutine
                // context. releaseIntercepted runs in finally, so it happens even if the action
                // throws.
                val checkedCollector = CheckedFlowCollector(collector, currentCoroutineContext())
                try {
                    checkedCollector.action(null)
                } finally {
                    checkedCollector.releaseIntercepted()
                }
            }
            2 -> upstream.collect(StatefulCollector(ValueHolder(), collector, param as FlowItemHandler, 1))
            3 -> {
                val whileCollector = ForwardingCollector(param as suspend (Any?) -> Boolean, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (e: FlowAbortedException) {
                    // only the abort raised by this collector ends the collection quietly
                    if (e.owner !== whileCollector) throw e
                    // Swallowing the abort could hide a cancellation that arrived meanwhile, so
                    // ensureActive rethrows it if the coroutine is no longer active.
                    currentCoroutineContext().ensureActive()
                }
            }
            else -> upstream.collect(ForwardingCollector(collector, param as CollectorCallback))
        }
    }
}
