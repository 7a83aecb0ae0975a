/*
 * Passes dir and a holder bound to this task to DialogUtils.forEachFile, sending a start message
 * first. Afterwards it reports success and marks the task finished.
 */
package com.miberen.mapapp.lrt

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.ManageLayersListFragmentActivity
import unnamed.DialogUtils
import unnamed.MultiRoleHolder
import unnamed.TaskState
import java.io.File

/**
 * Deletes the files with the given suffix within a dir.
 */
class DeleteFilesTask(activity: ManageLayersListFragmentActivity, private val dir: File) :
    LongRunningTask(activity) {

    @JvmField
    val suffix = "_"
    @JvmField
    var deletedCount = 0

    override fun getTitle(context: Context) =
        "Deleting files ending with " + suffix

    override fun run() {
        state = TaskState.Running
        // Reset on each run so the count covers only the current pass.
        deletedCount = 0
        taskService.updateProgress(this, -1, "Started file deletion " + suffix)

        DialogUtils.forEachFile(dir, MultiRoleHolder(this, 13))

        taskService.finishTask(
            this,
            R.string.op_finished_successfully,
            true
        )
        state = TaskState.Finished
    }
}
