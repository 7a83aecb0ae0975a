/*
 * Deletes a directory tree through a listener bound to this task. An IOException is recorded as
 * lastError instead of being thrown.
 */
package com.miberen.mapapp.lrt

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import unnamed.DeleteProgressListener
import unnamed.DialogUtils
import unnamed.TaskState
import java.io.File
import java.io.IOException

/**
 * Deletes a dir recursively.
 */
class DeleteDirTask(activity: FragmentActivity, name: String, private val dir: File) :
    LongRunningTask(activity, name) {

    /**
     * Set only once run() starts, so a cancel() before that only marks the task cancelled.
     */
    private var progressListener: DeleteProgressListener? = null

    override fun cancel() {
        progressListener?.enabled = true
        isCancelled = true
    }

    override fun getTitle(context: Context) = context.getString(R.string.deleting_0, dir.absolutePath)

    override fun run() {
        try {
            state = TaskState.Running
            val listener = DeleteProgressListener(this)
            progressListener = listener
            DialogUtils.deleteRecursively(dir, listener)
        } catch (e: IOException) {
            lastError = e
        } finally {
            state = if (isCancelled) TaskState.Cancelled else TaskState.Finished
        }

        // Reached after an IOException too, since it is caught. By this point the state is already
        // Cancelled or Finished.
        taskService.finishTask(this, R.string.op_finished_successfully, lastError != null)
    }
}
