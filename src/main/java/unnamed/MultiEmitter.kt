package unnamed

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A [FlowCollector] whose [emit] behaviour is selected by [id]: it turns values into requests,
 * skips the first value, stops at the first value matching a predicate, or keeps one job per
 * item of an emitted list.
 */
class MultiEmitter(
    private val id: Int,
    private val delegate: Any,
    private val extraData: Any
) : FlowCollector<Any?> {

    /**
     * This selects mode 1 with the counter as extraData. The counter's starting value decides how
     * many values are skipped.
     */
    constructor(counter: Ref.IntRef, downstream: FlowCollector<Any?>) : this(1, downstream, counter)

    /**
     * Emits [value], possibly suppressing this emission.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (id) {
            // Values that are no request yet are wrapped into one
            0 -> {
                // A ck1 value passes through unchanged. Anything else, including null, is wrapped,
                // and extraData must then be a Context.
                val req = value as? ck1 ?: zj1(extraData as Context)
                    .apply { c = value }
                    .a()
                (delegate as FlowCollector<Any?>).emit(req)
            }

            // The first value is skipped
            1 -> {
                val counter = extraData as Ref.IntRef
                // With a counter starting at 0, the first value only raises it to 1 and every
                // later value is forwarded. A counter already at 1 or more skips nothing.
                if (counter.element < 1)
                    counter.element++
                else
                    (delegate as FlowCollector<Any?>).emit(value)
            }

            // Stores the first value matching the predicate and aborts the flow
            2 -> if ((delegate as suspend (Any?) -> Boolean).invoke(value)) {
                (extraData as Ref.ObjectRef<Any?>).element = value
                // The match is stored before the throw because the throw ends collection and the
                // stored value is the only way out.
                throw w0(this)
            }

            else -> {
                val currentKeys = value as List<WorkItem>
                val channel = delegate as ThrottledChannel
                val workingRegister = channel.scope
                val scope: CoroutineScope = extraData as CoroutineScope
                // Launch new jobs for new items (which don't already have a job)
                val newItems: List<WorkItem> = currentKeys.filter { !workingRegister.value.containsKey(it) }
                newItems.forEach { item ->
                    scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        channel.dispatchItem(item)
                    }
                }
                // Evict jobs for items we don't have any longer
                val obsolete: List<WorkItem> = workingRegister.value.keys.filter { !currentKeys.contains(it) }
                // Register entries that are not a JobHolder are still removed, just not cancelled.
                obsolete.forEach { obsoleteKey -> (workingRegister.value[obsoleteKey] as? JobHolder)?.job?.cancel() }
                // update retries on concurrent change, so only the obsolete keys are dropped from
                // whatever map is current.
                workingRegister.update { it - obsolete }
            }
        }
    }
}
