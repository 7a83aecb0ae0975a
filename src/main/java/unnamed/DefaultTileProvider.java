package unnamed;

import kotlin.coroutines.Continuation;
import android.content.Context;

import java.io.File;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

/** @noinspection unused*/
public final class DefaultTileProvider implements TaskQueue {
   /**
    * Tile provider built on a memory cache, a disk cache and a render queue. When activeQueue is
    * set, most operations act on it instead of fetcher.
    */
   public final NavigationHelper settings;
   public final CallbackAdapter memoryCache;
   public final BitmapCache diskCache;
   public final int maxConcurrency;
   public final Context context;
   public boolean paused;
   public final TileRenderQueue fetcher;
   public TileQueueDispatcher activeQueue;
   public final CoroutineContextHolder scope;

   public DefaultTileProvider(NavigationHelper settings) {
      this.settings = settings;
      int memorySize = settings.memorySize;
      // The same memoryCache instance is handed to diskCache and fetcher.
      this.memoryCache = new CallbackAdapter(memorySize);
      File diskCacheDir = (File) settings.diskCacheDir;
      this.diskCache = new BitmapCache(this.memoryCache, diskCacheDir, (File) settings.tempDir);
      // Concurrency is twice the memory size; for example, memorySize 16 gives 32.
      this.maxConcurrency = memorySize * 2;
      // The application context is kept rather than the passed one, so the provider does not hold
      // an Activity.
      Context applicationContext = ((Context) settings.context).getApplicationContext();
      this.context = applicationContext;
      this.fetcher = new TileRenderQueue(this.context, this.memoryCache, diskCacheDir, (File) settings.tempDir, this.maxConcurrency);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      // The scope runs on the main dispatcher. Loading is moved to DefaultDispatcher per request
      // in createRequest.
      this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
   }

   @Override
   public final boolean getPaused() {
      return this.paused;
   }

   @Override
   public final CachedBitmap createRequest(Context context, TileRequest tileRequest) {
      CallbackAdapter memoryCache = this.memoryCache;
      String key = tileRequest.key;
      CachedBitmap cached;
      // The LRU is read under its own monitor because other holders of memoryCache share it.
      synchronized ((BitmapLruCache) memoryCache.tiles) {
         cached = (CachedBitmap) ((BitmapLruCache) memoryCache.tiles).get(key);
      }

      if (cached != null) {
         return cached;
      }

      // Not cached: load the tile in the background and deliver it through the scope
      BackgroundJobLambda job = new BackgroundJobLambda(tileRequest, this, null, 22);
      ScopedFlow flow = new ScopedFlow(job, 1);
      CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
      // Loading runs on DefaultDispatcher, and results are handled in this.scope.
      TileFlow tileFlow = BoundingBoxKt.flowOn(flow, Dispatchers.getDefault());
      TileResultHandler handler = new TileResultHandler(this, tileRequest, null);
      FlowOperator operator = new FlowOperator(tileFlow, handler, 4);
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ActionCoroutine2(operator, 8).run((Continuation) continuation));
      // A cache miss returns null. The tile arrives later through TileResultHandler.
      return null;
   }

   @Override
   public final synchronized void cancelAll() {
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
      if (queue != null) {
         int concurrency = queue.concurrency;
         if (concurrency != -1 && concurrency != maxRequests) {
            // Concurrency changed: drop all queued tiles
            synchronized (queue) {
               try {
                  Collection collection = queue.pendingRequests.values();
                  try {
                     for (Object o : collection) {
                        TileRenderTask task = (TileRenderTask) o;
                        // cancel(false) lets a running task finish. remove() takes a queued task
                        // off the executor so it never starts.
                        task.cancel(false);
                        ThreadPoolExecutor executor = queue.executor;
                        if (executor != null) {
                           executor.remove(task);
                        }
                     }
                  } catch (ConcurrentModificationException e) {
                     int level = Constants.debugLevel;
                  }
                  queue.pendingRequests.clear();
               } catch (Exception e) {
                  int level = Constants.debugLevel;
               }
            }
         }

         queue.concurrency = maxRequests;
      }
   }

   @Override
   public final synchronized void start() {
      this.memoryCache.clearBitmaps();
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
            return queue.pendingRequests.values();
         }
         return null;
      }
      return this.fetcher.pendingRequests.values();
   }

   @Override
   public final int getPendingRequestsCount() {
      TileQueueDispatcher queue = this.activeQueue;
      if (queue != null) {
         return queue.pendingRequests.size();
      }
      return this.fetcher.pendingRequests.size();
   }

   @Override
   public final synchronized void setPaused(boolean paused) {
      if (this.paused == paused) {
         return;
      }
      // Pausing without an active queue cancels fetcher work. With an active queue, pending
      // requests are kept.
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
            // shutdownNow interrupts running tasks and purge drops cancelled entries. The field is
            // set to null so a later shutdown skips this executor.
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
               queue.executor = null;
            }
         }
      }

      // Bitmaps are cleared last, after both executors are shut down.
      this.memoryCache.clearBitmaps();
   }

   @Override
   public final String toString() {
      return "Default MapTileProvider";
   }
}
