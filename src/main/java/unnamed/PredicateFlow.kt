package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that runs [block] for each value before passing the value on to [downstream].
 * In predicate mode the flow is aborted as soon as [block] does not return true.
 */
class PredicateFlow<T> private constructor(
    private val mode: Int,
    private val downstream: FlowCollector<T>,
    private val block: suspend (T) -> Any?,
) : FlowCollector<T> {

    /**
     * Action mode: the action runs and the value is always forwarded.
     */
    constructor(downstream: FlowCollector<T>, action: suspend (T) -> Unit) : this(1, downstream, action)

    /**
     * Predicate mode: the value is forwarded only if the predicate returns true.
     */
    constructor(predicate: suspend (T) -> Boolean, downstream: FlowCollector<T>) : this(0, downstream, predicate)

    override suspend fun emit(value: T) {
        when (mode) {
            0 -> {
                if (!(block(value) as Boolean)) {
                    // Throwing w0 built with this collector ends the collection.
                    throw w0(this)
                }
                downstream.emit(value)
            }

            else -> {
                block(value)
                downstream.emit(value)
            }
        }
    }
}
