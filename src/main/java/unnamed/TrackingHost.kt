package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Target of [ActionCoroutine] kind 1: [loadState] runs on the IO dispatcher (through
 * [TrackingHostTask]), then [updateState] and [notifyChanged] on the caller's context. Nothing in
 * the project launches kind 1 and no class says what is loaded.
 */
interface TrackingHost {
    fun loadState()

    fun updateState()

    fun notifyChanged()
}

/** The background step of [ActionCoroutine] kind 1 (kind 0 here). */
fun TrackingHostTask(host: TrackingHost, kind: Int): suspend CoroutineScope.() -> Unit = {
    host.loadState()
}
