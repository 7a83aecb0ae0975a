package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.miberen.mapapp.lrt.LongRunningTask

/**
 * State of the running-tasks screen: the task the service currently runs and its progress.
 */
class CurrentTasksViewModel : ViewModel() {

    var observer: TaskObserver? = null

    @JvmField
    val currentTask: MutableState<LongRunningTask?> = mutableStateOf(null)

    /** Progress of the current task as the service reports it; null until the first report. */
    @JvmField
    val taskProgress: MutableState<ProgressValue?> = mutableStateOf(null)

    fun update() {
        currentTask.value = observer?.getCurrentTask()
    }
}
