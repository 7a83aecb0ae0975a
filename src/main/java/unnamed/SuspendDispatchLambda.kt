package unnamed

import android.app.Application
import com.miberen.mapapp.lrt.LongRunningTask
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Task events handed to a screen's view model on its scope (ActivityEventListener): kind 17 shows
 * a started caching task on the cached maps screen, kind 19 a started task on the running tasks
 * screen, kind 18 clears the running tasks screen when its task has finished (arg is the task's
 * closing message). Kind 5 takes the first route type of a route view model's new provider (arg)
 * as the one calculated, as the route calculation does when it starts.
 */
class SuspendDispatchLambda(
    private val target: Any,
    private val arg: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            17 -> (target as CacheMapsViewModel).selectedTask.value = arg as LongRunningTask
            19 -> {
                val vm = target as CurrentTasksViewModel
                vm.currentTask.value = arg as LongRunningTask
                vm.taskProgress.value = null
            }
            18 -> {
                val vm = target as CurrentTasksViewModel
                vm.currentTask.value = null
                vm.taskProgress.value = null
            }
            5 -> {
                val model = target as RouteProviderViewModel
                model.currentRoute = (arg as ServiceFactory2).listNames(model.getApplication<Application>().applicationContext,
                    Locale.getDefault().language).firstOrNull() as PendingTileRequest?
            }
        }
    }
}
