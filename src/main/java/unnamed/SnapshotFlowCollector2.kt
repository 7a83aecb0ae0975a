/*
 * Bridges state one way, chosen by mode. A nonzero mode pushes flowHolder.stateFlow into
 * stateHolder, while zero turns stateHolder reads into a snapshotFlow feeding flowHolder. run
 * suspends until that collection ends.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow

class SnapshotFlowCollector2(private val mode: Int, private val flowHolder: FlowStateHolder, private val stateHolder: ComposeStateHolder) {
    suspend fun run() {
        if (mode != 0) {
            // Feed the holder's state flow into the compose state holder
            val wrappedFlow = FlowTools.wrap(ScopeFlow(flowHolder.stateFlow, 2))
            val collector = EventCollector(stateHolder, 3)
            wrappedFlow.collect(collector)
            return
        }
        val stateSnapshotFlow = snapshotFlow(SnapshotValueReader(stateHolder, 0))
        val collector = EventCollector(flowHolder, 2)
        stateSnapshotFlow.collect(collector)
    }
}
