/*
 * Forwards each value downstream at once, then suspends the emitter, so upstream cannot emit again
 * until the wait ends.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

class ThrottleFlowCollector<T>(
    private val downstream: FlowCollector<T>,
    private val duration: Duration
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        downstream.emit(value)
        // waits after each value, rounded up to whole milliseconds
        val sleepMillis = if (duration.isPositive()) (duration + 999999.nanoseconds).inWholeMilliseconds else 0L
        delay(sleepMillis)
    }

}
