package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A small helper that provides a suspending [awaitStarted] function that
 * resumes only once the given [Lifecycle] reaches the [Lifecycle.State.STARTED] state
 */
abstract class LifecycleAwaiter {

    companion object {

        /**
         * Suspends until the given [Lifecycle] is at least in the [Lifecycle.State.STARTED] state.
         *
         * If the lifecycle is already started, it resumes immediately. Otherwise, it suspends
         * until the state changes to started and then removes the observer.
         *
         * @param lifecycle The [Lifecycle] to observe.
         */
        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            // The fast path returns without registering an observer.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

            var observer: LifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startedObserver = StartedObserver(continuation)
                    // Kept outside the block so the finally clause can remove the observer.
                    observer = startedObserver
                    lifecycle.addObserver(startedObserver)
                }
            } finally {
                // Runs both after a normal resume and on cancellation, so the observer never stays
                // attached to the lifecycle.
                observer?.let(lifecycle::removeObserver)
            }
        }

    }

}
