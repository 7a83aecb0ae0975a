package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kinds 0, 2 and 3 of [EventCollector], moved here unchanged: they collect for library copies, not
 * for the app. Kind 0 is the first-value collector of the coroutines library's first() (it ends
 * collection with the library's internal abort exception); kinds 2 and 3 are the two directions
 * of SnapshotFlowCollector2 (compose internals, no caller). Their types (UiState, SnapshotState
 * with uiState, ValueListItem, ListEntry, ThrottledChannel.consumer, FlowAbortException) stand in
 * no file, so this file stays out of the build.
 */
class EventCollectorLibraryKinds(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            3 -> {
                val state = value as UiState
                val ref = target as SnapshotState
                ref.uiState.value = state
            }
            2 -> {
                val list = value as ValueList
                val ref = target as ThrottledChannel
                val result = ArrayList<ListEntry>(list.size)
                val size2 = list.size
                // Only selected items with a non-null entry are forwarded, in list order; for
                // example, 5 items with 2 selected give a 2-element list.
                for (i2 in 0 until size2) {
                    val item = list.get(i2) as ValueListItem
                    val item2 = if (item.isSelected) item.entry else null
                    if (item2 != null) result.add(item2)
                }
                ref.consumer.accept(result)
            }
            0 -> {
                // keeps the first value and stops collecting
                val ref = target as Ref.ObjectRef<Any?>
                ref.element = value
                // Throwing is what ends collection after the first value.
                throw FlowAbortException(this)
            }
        }
    }
}
