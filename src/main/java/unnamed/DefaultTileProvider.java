/*
 * Serves map tiles to the map view from a memory cache, from tiles a background fetcher has
 * already read, or through one of two loading paths: a shared fetcher, or a render queue built
 * lazily for rendered layers. createRequest answers at once from memory when it can; otherwise it
 * starts background work and returns null, and the tile arrives later through tile events. Once a
 * rendered tile has been requested, activeQueue is set, and cancelling, scheduling and pending
 * counts go to that queue instead of the fetcher. Rendering, pausing and shutdown hold the
 * provider's monitor, and a queue's pending map and executor are touched under that queue's own
 * monitor.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ThreadPoolExecutor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** @noinspection unused*/
public final class DefaultTileProvider implements TaskQueue {
   public final NavigationHelper settings;
   public final CallbackAdapter memoryCache;
   public final BitmapCache diskCache;
   public final int maxConcurrency;
   public final Context context;
   public boolean paused;
   public final TileRenderQueue fetcher;
   public TileQueueDispatcher activeQueue;
   public final CoroutineScope scope;

   public DefaultTileProvider(NavigationHelper settings) {
      this.settings = settings;
      int memorySize = settings.memorySize;
      this.memoryCache = new CallbackAdapter(memorySize);
      File diskCacheDir = settings.diskCacheDir;
      this.diskCache = new BitmapCache(diskCacheDir, settings.tempDir);
      // Twice the memory cache size is passed to both loading paths; a memory size of 16 gives 32.
      this.maxConcurrency = memorySize * 2;
      // Holding the application context rather than the caller's keeps a short-lived activity from
      // being retained by the provider.
      this.context = settings.context.getApplicationContext();
      this.fetcher = new TileRenderQueue(this.context, this.memoryCache, diskCacheDir, settings.tempDir, this.maxConcurrency);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      // The scope runs on the main dispatcher. Tiles are loaded on the fetcher's threads.
      this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
   }

   public final boolean getPaused() {
      return this.paused;
   }

   @Override
   public final CachedBitmap createRequest(Context context, TileRequest tileRequest) {
      CallbackAdapter memoryCache = this.memoryCache;
      String key = tileRequest.key;
      CachedBitmap cached;
      // Reading under the map's monitor keeps the lookup consistent with any writer that locks the
      // same object.
      synchronized ((BitmapCacheMap) memoryCache.target) {
         cached = ((BitmapCacheMap) memoryCache.target).get(key);
      }

      if (cached != null) {
         return cached;
      }

      // A tile the fetcher has read from its file is taken into the memory cache.
      TileResult loaded = this.diskCache.bitmaps.remove(key);
      // remove hands each loaded result over only once, and a result without a bitmap is dropped
      // here, so the request falls through to loading again.
      if (loaded != null && loaded.bitmap != null) {
         // The entry's size is the bitmap's byte count; a 256×256 ARGB_8888 tile counts as 262144.
         cached = new CachedBitmap(loaded.bitmap, loaded.bitmap.getByteCount());
         memoryCache.putCacheEntry(key, cached);
         return cached;
      }
      // A rendered layer's missing tile is rendered on the queue into its file.
      if (tileRequest.layer.isRendered() && !this.fetcher.getTileFile(tileRequest).exists()) {
         renderTile(tileRequest);
         return null;
      }
      // Not cached: the fetcher loads the tile in the background and the map is told when it is
      // there.
      this.fetcher.load(this.diskCache, this.settings.eventSource, tileRequest, this.paused);
      // A cache miss returns null. The tile arrives later through the tile events.
      return null;
   }

   /**
    * Renders the tile on the queue of rendered layers: thread-safe renderers use 4 threads, the
    * others 1; the queue is built anew when that changes.
    */
   private synchronized void renderTile(TileRequest request) {
      int threads = request.layer.isThreadSafeRenderer() ? 4 : 1;
      TileQueueDispatcher queue = this.activeQueue;
      if (queue == null) {
         queue = new TileQueueDispatcher(this.context, this.memoryCache, this.settings.diskCacheDir, this.settings.tempDir, this.maxConcurrency, threads);
         this.activeQueue = queue;
      } else if (queue.threadCount != threads) {
         queue.reset();
         queue.threadCount = threads;
         queue.executor = queue.createExecutor(threads);
      }
      synchronized (queue) {
         File file = queue.cacheFileFor(request);
         // A closed queue or one without an executor drops the request, and a key that is already
         // pending is not queued twice, so repeated requests during a render add no work.
         if (!queue.closed && queue.executor != null && !queue.pending.containsKey(request.key)) {
            CancellableFutureTask task = new CancellableFutureTask(new TileLoadTask(this.context, queue, request, file, this.settings.eventSource));
            // The key is recorded before execution, so a concurrent call for the same tile already
            // sees it as pending.
            queue.pending.put(request.key, task);
            queue.executor.execute(task);
         }
      }
   }

   @Override
   public final synchronized void cancelAll() {
      // Only one path is cancelled: the render queue once it exists, otherwise the fetcher.
      TileQueueDispatcher queue = this.activeQueue;
      if (queue != null) {
         queue.cancelAll();
      } else {
         this.fetcher.cancelAll();
      }
   }

   @Override
   public final void schedule(long generation, long tileCount, int maxRequests) {
      TileQueueDispatcher queue = this.activeQueue;
      // Without a render queue, schedule does nothing.
      if (queue != null) {
         int concurrency = queue.concurrency;
         // A value of -1 means the concurrency was never set, so the first call only records
         // maxRequests; a later change, say from 8 to 12, cancels every queued task.
         if (concurrency != -1 && concurrency != maxRequests) {
            // Concurrency changed: drop all queued tiles
            synchronized (queue) {
               try {
                  Collection collection = queue.pending.values();
                  try {
                     for (Object o : collection) {
                        CancellableFutureTask task = (CancellableFutureTask) o;
                        // cancel(false) leaves running tasks uninterrupted, and remove takes tasks
                        // that have not started out of the executor's work queue.
                        task.cancel(false);
                        ThreadPoolExecutor executor = queue.executor;
                        if (executor != null) {
                           executor.remove(task);
                        }
                     }
                  } catch (ConcurrentModificationException e) {
                     int level = Constants.debugLevel;
                  }
                  // A ConcurrentModificationException ends the loop early, but the map is still
                  // cleared here.
                  queue.pending.clear();
               } catch (Exception e) {
                  int level = Constants.debugLevel;
               }
            }
         }

         queue.concurrency = maxRequests;
      }
   }

   /**
    * True while paused (offline): the map's tile thread screen shows it as offline.
    */
   @Override
   public final boolean isRunning() {
      return this.paused;
   }

   @Override
   public final synchronized void start() {
      // Starting recycles every bitmap held by the memory cache, the same step shutdown ends with.
      this.memoryCache.recycleAll();
   }

   @Override
   public final void stop() {
      // No-op.
   }

   @Override
   public final Collection getPendingRequests() {
      TileQueueDispatcher queue = this.activeQueue;
      if (queue != null) {
         if (queue != null) {
            // The collection returned is the live values view of the pending map, not a copy.
            return queue.pending.values();
         }
         return null;
      }
      return this.fetcher.pendingRequests.values();
   }

   @Override
   public final int getPendingRequestsCount() {
      TileQueueDispatcher queue = this.activeQueue;
      if (queue != null) {
         return queue.pending.size();
      }
      return this.fetcher.pendingRequests.size();
   }

   @Override
   public final synchronized void setPaused(boolean paused) {
      if (this.paused == paused) {
         return;
      }
      // Pausing cancels pending fetches only while no render queue exists; resuming just clears
      // the flag and restarts nothing.
      if (paused && this.activeQueue == null) {
         this.cancelAll();
      }
      this.paused = paused;
   }

   @Override
   public final synchronized void shutdown() {
      TileRenderQueue fetcher = this.fetcher;
      synchronized (fetcher) {
         ThreadPoolExecutor executor = fetcher.executor;
         if (executor != null) {
            // shutdownNow interrupts running loads, purge drops the cancelled ones, and the
            // executor field is cleared under the fetcher's monitor.
            executor.shutdownNow();
            executor.purge();
            fetcher.executor = null;
         }
      }

      TileQueueDispatcher queue = this.activeQueue;
      if (queue != null) {
         synchronized (queue) {
            ThreadPoolExecutor executor = queue.executor;
            if (executor != null) {
               executor.shutdownNow();
               ThreadPoolExecutor current = queue.executor;
               current.purge();
               // With the executor null, renderTile queues nothing more on this queue as long as
               // the thread count stays the same.
               queue.executor = null;
            }
         }
      }

      // Bitmaps are recycled last, after both executors have been stopped.
      this.memoryCache.recycleAll();
   }

   @Override
   public final String toString() {
      return "Default MapTileProvider";
   }
}
