/*
 * Downloads tiles on a thread pool, keeping one pending task per tile key so a waiting key is not
 * queued twice. submit creates and records a task, and cancel forgets the key. fetchTile stores a
 * caller's callback with the listener under the same key, and deliver hands tile events to the
 * event source of the NavigationHelper passed in.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TileDownloadCache extends BitmapCache {
    public final Context appContext;
    public final CallbackAdapter listener;
    public final LinkedHashMap<String, CancellableFutureTask> pending;
    public boolean shutdown;
    public final NavigationHelper source;
    public ThreadPoolExecutor executor;
    public boolean running;

    public TileDownloadCache(Context context, NavigationHelper source, CallbackAdapter listener, int queueSize) {
        super(source.diskCacheDir, source.tempDir);
        this.source = source;
        this.listener = listener;
        this.pending = new LinkedHashMap<>();
        this.appContext = context.getApplicationContext();
        LifoBlockingDeque blockingDequeQueueSize = new LifoBlockingDeque(queueSize);
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory("TileDownloadCache", true);
        ThreadPoolExecutor.DiscardOldestPolicy discardOldestPolicy = new ThreadPoolExecutor.DiscardOldestPolicy();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Four core threads grow up to queueSize, with an eight-second idle timeout. queueSize
        // must therefore be at least 4, or the ThreadPoolExecutor constructor throws
        // IllegalArgumentException.
        this.executor = new ThreadPoolExecutor(4, queueSize, 8L, timeUnit, blockingDequeQueueSize, namedThreadFactory, discardOldestPolicy);
        context.getPackageName().getClass();
        // Turns off HTTP keep-alive for HttpURLConnection in the whole process, not only for this
        // cache.
        System.setProperty("http.keepAlive", "false");
    }

    public final void fetchTile(TileRequest request, CachedBitmap callback) {
        request.getClass();
        this.listener.putCacheEntry(request.key, callback);
    }

    public final void cancel(TileRequest request) {
        request.getClass();
        synchronized (this.pending) {
            this.pending.remove(request.key);
        }
    }

    public final void submit(TileEventSource listener, TileRequest request) {
        request.getClass();
        String key = request.key;
        if (!this.shutdown) {
            // A task is recorded only after it is submitted. If submit throws
            // RejectedExecutionException, the key stays absent, so a later call can try again.
            if (!this.pending.containsKey(key)) {
                try {
                    TileFetchRunnable runnable = new TileFetchRunnable(Objects.requireNonNull(this.appContext), this, request);
                    CancellableFutureTask task = new CancellableFutureTask(runnable);
                    ThreadPoolExecutor threadPoolExecutor = this.executor;
                    if (threadPoolExecutor != null) threadPoolExecutor.submit(task);
                    this.pending.put(key, task);
                } catch (RejectedExecutionException ex) {
                    int i = Constants.logLevel;
                }
            }
        }
    }

    public final void deliver(TileEvent event, TileRequest request) {
        request.getClass();
        this.source.eventSource.onTileEvent(event, request);
    }
}
