package com.miberen.mapapp.lrt

import android.app.Activity
import android.content.Context
import com.miberen.germany.R
import unnamed.DialogUtils
import unnamed.TaskState
import java.io.File

/**
 * If the given folder has any subfolders,
 * delete them if empty.
 *
 * @property dir dir to clean up
 * @param activity call activity
 */
class DeleteEmptyDirsTask(activity: Activity, private val dir: File) : LongRunningTask(activity) {

    override fun getTitle(context: Context) = context.getString(R.string.removing_empty_folder)

    /**
     * While silent, run() sends no finish notification; only the state changes.
     */
    private val silent = true

    override fun run() {
        if (!dir.isDirectory) return

        state = TaskState.Running
        val result = R.string.op_finished_successfully
        try {
            deleteEmptyDirs(dir)
        } finally {
            if (!silent) {
                taskService.finishTask(
                    this,
                    if (isCancelled) R.string.op_cancelled else result,
                    true
                )
            }
            state = if (isCancelled) TaskState.Cancelled else TaskState.Finished
        }
    }

    companion object {
        /**
         * Deletes the empty subdirectories of this directory recursively.
         * A directory holding only a .nomedia file counts as empty.
         */
        @JvmStatic
        fun deleteEmptyDirs(file: File) {
            // listFiles returns null on an I/O error or a non-directory, and that case is treated
            // as having no subdirs.
            val subdirs = file.listFiles(DialogUtils.dirFilter) ?: emptyArray()
            for (sub in subdirs) {
                // Children are cleaned first, so a chain of nested empty dirs collapses bottom-up
                // in one pass.
                deleteEmptyDirs(sub)
                val files4ce = sub.listFiles(DialogUtils.dirFilter) ?: emptyArray()
                if (files4ce.isEmpty()) {
                    val resources4ce = sub.listFiles(DialogUtils.fileFilter) ?: emptyArray()
                    // A dir with no subdirs and at most one file is deleted. A single file other
                    // than .nomedia is kept, so File.delete fails on the non-empty dir and the dir
                    // remains.
                    if (resources4ce.size <= 1) {
                        if (resources4ce.size == 1) {
                            if (".nomedia" == resources4ce[0].name) {
                                resources4ce[0].delete()
                            }
                        }
                        sub.delete()
                    }
                }
            }
        }
    }
}
