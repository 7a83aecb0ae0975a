package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.lrt.LongRunningTaskService

/**
 * Binds a screen to the LongRunningTaskService while it is shown: registers the callback, tells
 * the host once the service is bound and starts tasks with a progress dialog.
 */
class TaskObserver(
    private val activity: Activity,
    private val callback: LongRunningTaskCallback?,
    private val host: TaskScreenHost?
) : ServiceConnection {

    constructor(activity: Activity, host: TaskScreenHost?) : this(activity, null, host)

    var service: ILongRunningTaskService? = null
        private set

    private var bound = false

    init {
        bound = activity.applicationContext.bindService(
            Intent(activity, LongRunningTaskService::class.java),
            this,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        val iface = binder.queryLocalInterface("com.miberen.mapapp.lrt.ILongRunningTaskService")
        val s = iface as? ILongRunningTaskService ?: LongRunningTaskProxy().also { it.remote = binder }
        service = s
        callback?.let { s.registerCallback(it) }
        host?.startTask()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    /**
     * Unregisters the callback and unbinds; the observer is of no use afterwards.
     */
    fun detach() {
        try {
            callback?.let { service?.unregisterCallback(it) }
        } catch (e: RemoteException) {
        }
        service = null
        if (bound) {
            activity.applicationContext.unbindService(this)
            bound = false
        }
    }

    fun isIdle(): Boolean = service?.isIdle() ?: true

    /**
     * A screen may be left (or a new task be started) only while no task is running.
     */
    fun canLeave(): Boolean = service != null && isIdle()

    fun getCurrentTask(): LongRunningTask? = service?.task

    /**
     * Hands the task to the service and shows its progress dialog.
     *
     * @return 1 when the task was started, -1 when the service is not bound or busy
     */
    @JvmOverloads
    fun startTask(
        activity: Activity,
        fragmentManager: FragmentManager,
        task: LongRunningTask,
        indeterminate: Boolean = true
    ): Int {
        val s = service ?: return -1
        if (!s.isIdle() || s.enqueue(task) != 1) {
            Toast.makeText(activity, R.string.another_task_running, Toast.LENGTH_SHORT).show()
            return -1
        }
        AppHelpers.showTaskProgress(activity, fragmentManager, task, indeterminate)
        return 1
    }

    companion object {
        @JvmStatic
        var isTaskRunning = false
    }
}
