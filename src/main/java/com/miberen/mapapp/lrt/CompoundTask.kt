/*
 * Runs a fixed sequence of subtasks one after another on the calling thread as a single task with
 * its own progress and result. The subtasks share this task's task service. Progress advances by
 * one before each subtask starts.
 */
package com.miberen.mapapp.lrt

import android.app.Activity
import android.content.Context
import com.miberen.germany.R
import unnamed.TaskState
import java.io.IOException

/**
 * A task consisting of other tasks.
 */
abstract class CompoundTask(
    activity: Activity,
    val name: String,
    vararg tasks: LongRunningTask
) : LongRunningTask(activity, "com.miberen.mapapp.lrt.DeleteBulkdownloadTask") {

    val applicationContext: Context = activity.applicationContext

    var subTasks: Array<LongRunningTask> = arrayOf(*tasks)

    override fun getTitle(context: Context) = name

    override fun run() {
        state = TaskState.Running

        var result = R.string.op_finished_successfully
        var count = 0
        try {
            // The total is one more than the subtask count. With two subtasks the total is 3, and
            // progress reports 1 and then 2.
            taskService.beginTask(this, subTasks.size + 1L)
            subTasks.forEach {
                taskService.updateProgress(this, (++count).toLong(), it.getTitle(applicationContext))
                // A subtask's taskService is lateinit, so it has to be assigned here before its
                // run() is called.
                it.taskService = taskService
                if (!isCancelled) it.run()
            }
        } catch (e: Exception) {
            // A failing subtask ends the run: the remaining subtasks are not run, and the task
            // finishes with errors.
            lastError = e as? IOException ?: IOException(e)
            result = R.string.op_finished_with_errors
        } finally {
            taskService.finishTask(
                this,
                if (isCancelled) R.string.op_cancelled else result,
                lastError == null
            )
            state = if (isCancelled) TaskState.Cancelled else TaskState.Finished
        }
    }
}
