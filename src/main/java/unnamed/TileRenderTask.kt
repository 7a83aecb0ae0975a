package unnamed

import java.io.File

/**
 * Renders one tile with the layer's own renderer into the tile cache and tells the listener how it
 * ended. Renderers draw one tile at a time.
 */
class TileRenderTask(
    private val request: TileRequest,
    private val cacheDir: File,
    private val renderer: FileCheckCallback,
    private val listener: TileDownloadCallbacks
) : Runnable {

    @Volatile
    var cancelled = false

    override fun run() {
        if (cancelled) return
        val file = request.getCacheFile(cacheDir)
        val rendered = try {
            file.parentFile?.mkdirs()
            synchronized(lock) {
                renderer.check(request.x, request.y, request.zoom, file)
            }
        } catch (e: Exception) {
            false
        }
        if (cancelled) return
        if (rendered && file.exists()) {
            listener.onTileDownloaded(request, file.length().toInt())
        } else {
            listener.onTileFailed(request)
        }
    }

    fun cancel() {
        cancelled = true
    }

    companion object {
        @JvmField
        val lock = Any()
    }
}
