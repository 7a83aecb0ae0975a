package unnamed;

import android.content.Context;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Loads the tiles the memory cache lacks, on a pool of maxConcurrency threads: from the tile
 * file when there is one, else (while online) downloaded with a TileDownloadTask. A loaded tile
 * goes into the memory cache and the map is told.
 */
public final class TileRenderQueue {
    public final Context context;
    public final CallbackAdapter memoryCache;
    public final File diskCacheDir;
    public final File tempDir;
    public ThreadPoolExecutor executor;
    public final LinkedHashMap<String, CancellableFutureTask> pendingRequests = new LinkedHashMap<>();
    /**
     * Used only for layers set to trust every server certificate (httpsRetrieveSSLTrustAll).
     */
    public final Lazy<SSLContext> sslContext = LazyKt.lazy(TileRenderQueue::trustAllContext);

    public TileRenderQueue(Context context, CallbackAdapter memoryCache, File diskCacheDir, File tempDir, int maxConcurrency) {
        this.context = context;
        this.memoryCache = memoryCache;
        this.diskCacheDir = diskCacheDir;
        this.tempDir = tempDir;
        this.executor = new ThreadPoolExecutor(4, Math.max(4, maxConcurrency), 8L, TimeUnit.SECONDS,
                new LifoBlockingDeque(maxConcurrency), new NamedThreadFactory("TileRenderQueue", true),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public final File getTileFile(TileRequest request) {
        return request.getCacheFile(request.layer.getUseAppInternalCacheDir() ? tempDir : diskCacheDir);
    }

    public final void deliverResult(TileRequest request, TileResult result) {
        if (result.bitmap != null) {
            memoryCache.putCacheEntry(request.key, new CachedBitmap(result.bitmap, result.bitmap.getByteCount()));
        }
    }

    public final void notifyEvent(TileEventSource source, TileEvent event, TileRequest request) {
        source.onTileEvent(event, request);
    }

    public final synchronized void removeRequest(TileRequest request) {
        pendingRequests.remove(request.key);
    }

    public final synchronized void cancelAll() {
        for (CancellableFutureTask task : pendingRequests.values()) {
            task.cancel(false);
            if (executor != null) {
                executor.remove(task);
            }
        }
        pendingRequests.clear();
    }

    /**
     * Loads the tile of request from its file into diskCache; a missing file is downloaded unless
     * offline. At most one load per tile key runs.
     */
    public final synchronized void load(BitmapCache diskCache, TileEventSource source, TileRequest request, boolean offline) {
        if (executor == null || pendingRequests.containsKey(request.key)) {
            return;
        }
        TileEventSource fileEvents = (event, req) -> {
            // A missing file is downloaded while online; offline it is reported as not retrievable.
            if (event == TileEvent.LoadFail && !offline && req.getUrl() != null) {
                download(source, req);
            } else {
                removeRequest(req);
                source.onTileEvent(event == TileEvent.LoadFail ? TileEvent.RetrieveFail : event, req);
            }
        };
        LoadTileRunnable fileLoader = request.layer.createLoadMapTileFromFileSystemRunnable(request);
        fileLoader.attach(diskCache, fileEvents);
        CancellableFutureTask task = new CancellableFutureTask(new AbstractTileTask(request) {
            @Override
            public void run() {
                fileLoader.run();
            }
        });
        pendingRequests.put(request.key, task);
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            pendingRequests.remove(request.key);
        }
    }

    private synchronized void download(TileEventSource source, TileRequest request) {
        CancellableFutureTask task = new CancellableFutureTask(new TileDownloadTask(this, request, source));
        pendingRequests.put(request.key, task);
        try {
            if (executor != null) {
                executor.execute(task);
            }
        } catch (RejectedExecutionException e) {
            pendingRequests.remove(request.key);
        }
    }

    static SSLContext trustAllContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
