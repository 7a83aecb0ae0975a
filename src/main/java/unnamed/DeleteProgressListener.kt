package unnamed

import com.miberen.mapapp.lrt.LongRunningTask
import java.io.File
import java.io.IOException

/**
 * Reports each file a delete task removes as progress. Setting enabled stops the deletion at the
 * next file.
 */
class DeleteProgressListener(private val task: LongRunningTask) : FileVisitor {

    @Volatile
    var enabled = false

    private var count = 0L

    override fun onFileFound(file: File) {
        if (enabled) throw IOException("cancelled")
        task.taskService.updateProgress(task, ++count, file.name)
    }
}
