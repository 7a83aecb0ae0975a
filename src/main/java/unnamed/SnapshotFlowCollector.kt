/*
 * Collects a snapshot flow over the state, passing each emission to EventCollector until
 * cancelled.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow

class SnapshotFlowCollector(private val state: FocusState2) : suspend () -> Unit {

    override suspend fun invoke() {
        snapshotFlow(ProviderLambda(state, 6)).collect(EventCollector(state, 1))
    }
}
