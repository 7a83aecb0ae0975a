package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Launches the transform of each emitted value in a coroutine job within the given [CoroutineScope].
 * When the upstream emits a new item, the previous job is cancelled and a new job is launched.
 */
class ScopedFlowCollector(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val transformFlow: u40,
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The previous transform is cancelled and joined before the next one starts, so two
        // transforms never run at once.
        jobRef.element?.let { job ->
            job.cancel(p50("Child of the scoped flow was cancelled"))
            job.join()
        }

        // UNDISPATCHED runs the transform in the caller's thread up to its first suspension,
        // before emit returns.
        jobRef.element = scope.launch(
            start = CoroutineStart.UNDISPATCHED
        ) {
            transformFlow.transform(collector, value)
        }
    }
}
