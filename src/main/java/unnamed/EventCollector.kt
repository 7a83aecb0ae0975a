package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * The action depends on kind, and target is cast to the type that kind expects, so a mismatched
 * pair throws ClassCastException on the first emit. Kinds 0, 2 and 3 collect for library copies
 * and stand in EventCollectorLibraryKinds.kt, out of the build.
 */
class EventCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            1 -> {
                val ref = target as FocusState2
                if (ref.hasFocus.value!!) {
                    ref.focusRequester.requestFocus()
                }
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
