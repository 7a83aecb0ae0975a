/*
 * Collects each flow in its own coroutine into one channel of index-tagged values, and once every
 * flow has emitted, calls transform with the latest value of each flow; the loop ends when the
 * last collector finishes and closes the channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend inline fun <T : Any> CoroutineScope.combineLatest(
    flows: Array<Flow<T>>,
    crossinline transform: suspend Emitter<Any?>.(Array<out T>) -> Unit,
    emitter: Emitter<Any?>
) {
    if (flows.isEmpty()) return

    val sentinel: Any = AppSettings.UNSET

    @Suppress("UNCHECKED_CAST")
    val values = arrayOfNulls<Any>(flows.size).apply {
        fill(sentinel, fromIndex = 0, toIndex = flows.size)
    }

    val n = flows.size
    val ch = Channel<IndexedElement>(n)
    val latch = AtomicInteger(n)

    repeat(n) { idx ->
        launch {
            try {
                flows[idx].collect { v -> ch.send(IndexedElement(idx, v)) }
            } finally {
                // This runs on completion, failure or cancellation alike, so the channel closes
                // once all n collectors are done.
                if (latch.decrementAndGet() == 0) ch.close()
            }
        }
    }

    val lastEpoch = ByteArray(n)
    var pending = n
    var tick = 1.toByte()

    for (first in ch) {
        // drain queued updates until an index repeats within the current tick
        var element: IndexedElement? = first
        while (element != null) {
            val i = element.index
            val previous = values[i]
            values[i] = element.value
            // pending counts the flows still unset. For example, with n=2, receiving a from flow 0
            // and then b from flow 1 in one drain leaves pending at 0, so transform gets [a, b].
            if (previous === sentinel) pending--
            if (lastEpoch[i] == tick) break
            lastEpoch[i] = tick
            element = ch.tryReceive().getOrNull()
        }
        if (pending == 0) transform(emitter, values as Array<out T>)
        tick++
    }
}
