package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Hands the values of [flow] whose key (by [keySelector]) changed to [onValue]
 * (ActionCoroutine2 kind 18).
 */
interface FlowObserver {
    val flow: Flow<Any?>
    val keySelector: (Any?) -> Any?

    suspend fun onValue(value: Any?)
}
