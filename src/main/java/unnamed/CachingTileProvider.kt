/*
 * Looks up tiles in a bitmap map held by the request callback and, unless paused, hands each miss
 * to the download cache. Pausing cancels and clears the download cache's pending tasks, and
 * shutdown stops its executor and recycles the callback's bitmaps.
 */
package unnamed

import android.content.Context

/**
 * Tile provider for downloaded tiles: cached bitmaps come from the request callback's memory
 * cache, missing tiles are fetched through the download cache.
 */
class CachingTileProvider : TaskQueue {
    lateinit var navigationHelper: NavigationHelper
    lateinit var requestCallback: CallbackAdapter
    lateinit var downloadCache: TileDownloadCache
    private var paused = false
    private var running = false

    /**
     * A miss returns null and, unless paused, submits the request for download. The lookup holds
     * the map's own lock.
     */
    override fun createRequest(ctx: Context, req: TileRequest): CachedBitmap? {
        val cache = requestCallback.target as BitmapCacheMap
        val cached = synchronized(cache) { cache[req.key] }
        if (cached == null && !paused) downloadCache.submit(navigationHelper.eventSource, req)
        return cached
    }

    override fun cancelAll() {
        // The pending map's lock is held for the whole loop and the clear. cancel(false) does not
        // interrupt a task already running.
        synchronized(downloadCache.pending) {
            for (task in downloadCache.pending.values) {
                task.cancel(false)
                downloadCache.executor?.remove(task)
            }
            downloadCache.pending.clear()
        }
    }

    override fun getPendingRequests(): Collection<*> = downloadCache.pending.values

    override fun getPendingRequestsCount(): Int = downloadCache.pending.size

    override fun isRunning(): Boolean = paused

    override fun schedule(start: Long, interval: Long, count: Int) {}

    override fun setPaused(paused: Boolean) {
        // Pending tasks are cancelled before the flag is set. Unpausing cancels nothing.
        if (paused) cancelAll()
        this.paused = paused
    }

    override fun shutdown() {
        downloadCache.shutdown = true
        downloadCache.executor?.shutdownNow()
        // With the executor set to null, cancelAll later skips its remove calls.
        downloadCache.executor = null
        requestCallback.recycleAll()
    }

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }
}
