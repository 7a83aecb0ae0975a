package unnamed;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The tile queue of a rendered layer: threadCount threads render its tiles into the cache
 * directory, at most one task per tile key.
 */
public final class TileQueueDispatcher {
    public final Context context;
    public final CallbackAdapter memoryCache;
    public final File cacheRoot;
    public final File tempRoot;
    public final int maxConcurrency;
    public int threadCount;
    /**
     * The request count the map asked for last; -1 before the first schedule.
     */
    public int concurrency = -1;
    public boolean closed;
    public ThreadPoolExecutor executor;
    public final LinkedHashMap<String, CancellableFutureTask> pending = new LinkedHashMap<>();

    public TileQueueDispatcher(Context context, CallbackAdapter memoryCache, File cacheRoot, File tempRoot, int maxConcurrency, int threadCount) {
        this.context = context;
        this.memoryCache = memoryCache;
        this.cacheRoot = cacheRoot;
        this.tempRoot = tempRoot;
        this.maxConcurrency = maxConcurrency;
        this.threadCount = threadCount;
        this.executor = createExecutor(threadCount);
    }

    public final ThreadPoolExecutor createExecutor(int threads) {
        return new ThreadPoolExecutor(threads, threads, 8L, TimeUnit.SECONDS, new LifoBlockingDeque(maxConcurrency),
                new NamedThreadFactory("TileQueueDispatcher", true), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * The file the tile of request is rendered into.
     */
    public final File cacheFileFor(TileRequest request) {
        return request.getCacheFile(request.layer.getUseAppInternalCacheDir() ? tempRoot : cacheRoot);
    }

    public final synchronized void cancelAll() {
        for (CancellableFutureTask task : pending.values()) {
            task.cancel(false);
            if (executor != null) {
                executor.remove(task);
            }
        }
        pending.clear();
    }

    /**
     * Drops the queued tasks and the executor, before it is built anew for another thread count.
     */
    public final synchronized void reset() {
        cancelAll();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
