/*
 * Builds the progress dialog from its arguments and links it to the task service only while the
 * fragment is resumed: onResume binds a fresh observer, onPause unbinds it, and the stop button
 * reaches the service through whichever observer is current.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.os.RemoteException
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Progress dialog of a long-running task (arguments task.id, task.title, task.msg,
 * task.intermediate). It follows the task through its own TaskObserver and closes when the task
 * has finished; its button cancels the task.
 */
class TaskProgressFragment : DialogFragment() {

    @JvmField
    var prgDialog: ProgressDialog? = null
    @JvmField
    var cancelled = false
    @JvmField
    var taskClassName: String? = null

    private var observer: TaskObserver? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        taskClassName = args.getString("task.id")
        val dlg = ProgressDialog(requireActivity())
        dlg.setTitle(args.getString("task.title"))
        dlg.setMessage(args.getString("task.msg") ?: getString(R.string.loading_please_wait))
        val indeterminate = args.getBoolean("task.intermediate")
        dlg.isIndeterminate = indeterminate
        if (!indeterminate) dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // Cancelling needs a bound service; while the observer is missing or not yet connected,
        // only the cancelled flag is set and no cancel request reaches the service.
        dlg.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.stop)) { _, _ ->
            cancelled = true
            try {
                observer?.service?.cancel(taskClassName)
            } catch (e: RemoteException) {
            }
        }
        prgDialog = dlg
        return dlg
    }

    override fun onResume() {
        super.onResume()
        // A new observer on each resume pairs with the detach in onPause, so no binding outlives a
        // paused fragment.
        observer = TaskObserver(requireActivity(), ActivityEventListener(this, 3), null)
    }

    override fun onPause() {
        observer?.detach()
        observer = null
        super.onPause()
    }
}
