package unnamed

import androidx.compose.runtime.MutableState
import com.miberen.mapapp.lrt.LongRunningTask

/**
 * A task menu entry: kind 10 closes the menu ([menuState]) and hands [task] to [action].
 */
class TaskMenuAction(
    private val action: Any?,
    private val task: LongRunningTask,
    private val kind: Int,
    private val menuState: Any?,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (menuState as? MutableState<Boolean>)?.value = false
        (action as (LongRunningTask) -> Any?)(task)
    }
}
