/*
 * Counts how much of one map layer is cached in dir. onTile is called once per tile. It counts
 * tiles whose file exists and tiles that are missing, and adds each existing file's size rounded
 * up to blockSize. onComplete saves these totals through the task's BulkDownloadManager, or
 * deletes the map entry when no tile was found. Cancellation is read from the task, and onRange
 * ignores the ranges it is given.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.lrt.UpdateCachedMapInfoTask;
import com.miberen.mapapp.manager.BulkDownloadManager;

import java.io.File;

public final class TileCacheCounter implements TileCountCallback {
    public final int blockSize;
    public final long cacheLimit;
    public final File dir;
    public int existingCount;
    public final BulkDownloadManager.CachedMapInfo info;
    public final TiledMapLayer layer;
    public int missingCount;
    public final UpdateCachedMapInfoTask task;
    public long totalBytes;

    public TileCacheCounter(TiledMapLayer layer, File dir, int blockSize, UpdateCachedMapInfoTask task, BulkDownloadManager.CachedMapInfo info, long cacheLimit) {
        this.layer = layer;
        this.dir = dir;
        this.blockSize = blockSize;
        this.task = task;
        this.info = info;
        this.cacheLimit = cacheLimit;
    }

    @Override
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override
    public final void onRange(int zoom, long xFrom, long xTo, long yFrom, long yTo) {
    }

    @Override
    public final void onTile(long x, long y, int zoom) {
        String localName = this.layer.getLocalName(x, y, zoom);
        File f = new File(this.dir, localName);
        if (f.exists()) {
            this.existingCount++;
            // file size rounded up to whole blocks
            int len = (((int) (f.length() / this.blockSize)) + 1) * this.blockSize;
            this.totalBytes += len;
            return;
        }
        this.missingCount++;
    }

    @Override
    public final void onComplete() {
        // The counts are saved only when at least one tile exists on disk.
        if (this.existingCount > 0) {
            BulkDownloadManager manager = this.task.mapInfoManager;
            Context context = this.task.context;
            long mapId = this.info.id;
            int minZoom = this.info.zoomStart;
            int maxZoom = this.info.zoomEnd;
            // The limit goes through an int before it is widened back to long.
            int intLimit = (int) this.cacheLimit;
            long limit = intLimit;
            int existing = this.existingCount;
            long missingTiles = this.missingCount;
            long total = this.totalBytes;
            manager.saveCacheInfo(context, mapId, "", this.layer, minZoom, maxZoom, limit, 0L, existing, missingTiles, total);
            return;
        }
        // When no tile exists, the map's entry is removed by its id instead of being saved with
        // zero counts.
        this.task.mapInfoManager.delete(this.info.id);
    }
}
