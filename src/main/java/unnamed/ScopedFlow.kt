/*
 * Flow whose collect emits source once as a single value when mode is 0. For any other mode, it
 * runs source as a suspend block on the collector, wrapped in a SafeCollector for the current
 * context and released in finally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ScopedFlow(private val source: Any, private val mode: Int) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        if (mode == 0) {
            collector.emit(source)
        } else {
            val safeCollector = SafeCollector(collector, coroutineContext)
            try {
                @Suppress("UNCHECKED_CAST")
                (source as suspend FlowCollector<Any>.() -> Unit)(safeCollector)
            } finally {
                safeCollector.releaseIntercepted()
            }
        }
    }
}
