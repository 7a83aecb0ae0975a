package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * The action depends on kind, and target is cast to the type that kind expects, so a mismatched
 * pair throws ClassCastException on the first emit.
 */
class EventCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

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
            1 -> {
                val ref = target as FocusState2
                if (ref.hasFocus.value!!) {
                    ref.focusRequester.requestFocus()
                }
            }
            0 -> {
                // keeps the first value and stops collecting
                val ref = target as Ref.ObjectRef<Any?>
                ref.element = value
                // Throwing is what ends collection after the first value.
                throw FlowAbortException(this)
            }
            else -> {
                val signal = value as Boolean
                val ref = target as UsedStopLocationsDialogFragment
                if (signal) {
                    try {
                        val mgr = ref.parentFragmentManager
                        // If no fragment is tagged "stopLocsDlg", the target dismisses itself
                        // instead.
                        val frag = mgr.findFragmentByTag("stopLocsDlg") ?: run {
                            ref.dismiss()
                            return
                        }
                        mgr.beginTransaction().remove(frag).commit()
                        return
                    } catch (exc: Exception) {
                        val level = Constants.logLevel
                    }
                }
            }
        }
    }
}
