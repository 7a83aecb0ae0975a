/*
 * Collects matching files under dir into a list through DialogUtils.forEachFile and a holder bound
 * to this task, then reports success. The list lives only for the duration of run().
 */
package com.miberen.mapapp.lrt

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.ManageLayersListFragmentActivity
import unnamed.DelegateHolder
import unnamed.DialogUtils
import unnamed.SearchType
import unnamed.TaskState
import java.io.File

/**
 * Find files with the given suffix.
 */
class FindFilesTask(
    activity: ManageLayersListFragmentActivity,
    private val dir: File
) : LongRunningTask(activity) {

    val searchType = SearchType.FILE
    val suffix = "_"

    override fun getTitle(context: Context) = "Searching for matching files..."

    override fun run() {
        state = TaskState.Running
        taskService.updateProgress(this, -1, "Started searching for " + suffix)

        val list = mutableListOf<File>()
        // The list is filled through the holder, and its size decides the summary text below.
        DialogUtils.forEachFile(dir, DelegateHolder(19, this, list))

        val text = if (list.size > 0)
            "Found ${list.size} files in ${dir.absolutePath}"
        else
            "No matching files found in dir " + dir.absolutePath

        state = TaskState.Finished
        // The outcome is reported as success whether or not any file was found.
        taskService.finishTask(this, R.string.op_finished_successfully, true)
    }
}
