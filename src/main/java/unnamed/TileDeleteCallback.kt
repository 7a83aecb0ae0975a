/*
 * The tile walk drives it: onRange stores the zoom and reports progress, onTile deletes one tile
 * file, and onComplete sets the task's state and finishes it as cancelled or successful.
 */
package unnamed

import com.miberen.germany.R
import com.miberen.mapapp.lrt.DeleteBulkdownloadTileFilesTask
import java.io.File

/**
 * Deletes the cached file of each tile of the cached map that the task walks, adding up the
 * deleted bytes; finishes the task after the last tile.
 */
class TileDeleteCallback(
    private val task: DeleteBulkdownloadTileFilesTask,
    private val count: Long
) : TileCountCallback {

    private val cacheRoot: File = AppSettings.getCacheRoot(task.appContext)
    private val layer = BulkManager.getTiledMapLayer(task.appContext, task.mapInfo)
    private var done: Long = 0

    override fun isCancelled(): Boolean = task.isCancelled

    override fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long) {
        task.zoomLevel = zoom
        task.taskService.updateProgress(task, done, task.appContext.getString(R.string.deleting_0, zoom.toString()))
    }

    override fun onTile(x: Long, y: Long, zoom: Int) {
        // Without a layer, a tile is skipped and not counted in done.
        val l = layer ?: return
        val file = File(cacheRoot, l.getLocalName(x, y, zoom))
        if (file.exists()) {
            // The size is read before deleting and added only when the delete succeeds.
            val size = file.length()
            if (file.delete()) task.deletedBytes += size
        }
        // Missing files still count, so done follows the walk rather than the deletions; per-tile
        // progress is sent only when more than one tile is expected.
        done++
        if (count > 1) task.taskService.updateProgress(task, done, task.appContext.getString(R.string.deleting_0, zoom.toString()))
    }

    override fun onComplete() {
        task.state = if (task.isCancelled) TaskState.Cancelled else TaskState.Finished
        task.taskService.finishTask(task, if (task.isCancelled) R.string.op_cancelled else R.string.op_finished_successfully, true)
    }
}
