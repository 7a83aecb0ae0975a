/*
 * Runs short map-app jobs as a Kotlin suspend lambda that takes two arguments. A caller invokes it
 * with a coroutine scope, or a Boolean for kind 3, plus a continuation. invoke asks create for a
 * fresh instance with the same target, primary value and flag, and that copy's invokeSuspend does
 * the work for its kind. Each body first rethrows a failed resume result, then uses only the
 * objects in target and primary and app-wide singletons fetched by Context. Kinds 0 and 4 return
 * the body's value; kinds 1, 2 and 3 return Unit after writing into a view model, the layer store
 * or the tile queues.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * One coroutine body class that bundles five tasks, picked by kind: 0 filters, 1 fills data-set
 * statistics, 2 changes a layer's overlay type, 3 schedules a tile load, and anything else (4)
 * copies a route (reversed when the flag is set).
 */
public final class MapBackgroundTask extends SuspendLambda implements Function2<Object, Object, Object>
{

    // Selects which of the bundled coroutine bodies this instance runs.
    public final int kind;
    /**
     * Second input of the job: a Context for kinds 0 and 1, the route id (Long) for kind 4, the
     * layer id for kind 2 and the tile request for kind 3.
     */
    public final Object primary;
    /**
     * Object the job acts on: a fragment for kinds 0, 2 and 4, the data-set view model for kind 1,
     * the tile provider for kind 3.
     */
    public final Object target;
    /**
     * Per-kind switch: reverse copy for kind 4, photo file counting for kind 1, overlay versus
     * plain base layer for kind 2, and disk load versus render or download for kind 3. It is not
     * final because kind 3 receives it in create after construction.
     */
    public boolean flag;

    /**
     * Builds a new instance of the same kind from this one's target and primary. Those fields must
     * hold the types the matching constructor takes, or a cast throws ClassCastException. For
     * kinds other than 3 the flag is copied and the object argument is ignored.
     */
    @Override
    public final Continuation create(Object object, Continuation continuation)
    {
        Object primary = this.primary;
        Object target = this.target;
        switch (kind) {
            default:
                return new MapBackgroundTask((RouteListFragment) this.target, (Long) this.primary, flag, continuation, 4);
            case 0:
                return new MapBackgroundTask((BaseFilterFragment) target, (Context) this.primary, flag, continuation, 0);
            case 1:
                return new MapBackgroundTask((Context) this.primary, (DataSetViewModel) target, flag, continuation);
            case 2:
                return new MapBackgroundTask((LayerDetailFragment) target, (ILayerManager.LayerId) this.primary, flag, continuation, 2);
            case 3:
                MapBackgroundTask task = new MapBackgroundTask((DefaultTileProvider) target, (TileRequest) this.primary,
                        continuation);
                // Kind 3 takes its flag from the invocation argument, not from this instance, so
                // each call can pick the disk path or the render/download path.
                task.flag = (Boolean) object;
                return task;

        }

    }

    /**
     * Runs the job at once on a fresh copy from create, passing Unit as the resume result so
     * throwOnFailure lets it through. Kinds 0 and 4 return what invokeSuspend returns; kinds 1, 2
     * and 3 discard it and return Unit.
     */
    @Override
    public final Object invoke(Object object, Object object2)
    {
        switch(kind) {
            default:
                return ((MapBackgroundTask) create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((MapBackgroundTask)create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ((MapBackgroundTask)create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((MapBackgroundTask)create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                Boolean flag = (Boolean) object;
                // The first argument must be a non-null Boolean here: the cast or the booleanValue
                // call throws on anything else, before create is reached.
                flag.booleanValue();
                ((MapBackgroundTask) create(flag, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                return ((MapBackgroundTask) create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
        }

    }

    @Override
    public final Object invokeSuspend(Object result)
    {

        int i = this.kind;

        switch(i) {
            default: {
                // Rethrows the exception if the continuation was resumed with a failure, so no
                // work is done on a failed result.
                ResultKt.throwOnFailure(result);
                RouteDatabase routeDatabase = ((RouteListFragment) this.target).routeManager;

                // routeManager must be initialized before this task runs. Otherwise an
                // UninitializedPropertyAccessException is thrown.
                if (routeDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("routeManager");
                    throw null;
                }

                Long fid = (Long) this.primary;

                // copyRoute gets the route id and the flag and returns the copy's id as a long,
                // boxed so the coroutine result is a Long.
                long lf = routeDatabase.copyRoute(fid, this.flag);
                return new Long(lf);
            }
            case 0:
                ResultKt.throwOnFailure(result);
                // The filter result goes back unchanged to the caller of invoke.
                return (((BaseFilterFragment)this.target).filter((Context) this.primary, this.flag));

            case 1: {
                ResultKt.throwOnFailure(result);
                SingletonHolder wphl = WayPointManager.holder;
                Context app = (Context) this.primary;
                // WayPointManager, ExportHolder, RouteDatabase, DiskUsageProvider and
                // ShapeDatabase are each fetched as singletons through the Context held in
                // primary.
                WayPointManager wpmgr = (WayPointManager) wphl.getInstance(app);
                DataSetViewModel model = (DataSetViewModel) this.target;
                // Sizes below zero are clamped to 0 before they are stored, so the model never
                // shows a negative count.
                model.getTotalBytes().setLongValue(
                        Math.max(0L, wpmgr.count()));
                ExportHolder eh = ExportHolder.holder.getInstance(app);
                model.getWrittenBytes().setLongValue(
                        Math.max(0L, eh.getTrackCount()));
                RouteDatabase rtdb = RouteDatabase.holder.getInstance(app);
                model.getEntryCount().setLongValue(
                        Math.max(0L, rtdb.getRouteCount()));
                DiskUsageProvider uprov = DiskUsageProvider.holder.getInstance(app);
                // Unlike the three counts above, start time and elapsed time are written only when
                // the value is positive. A zero or negative reading leaves the model's previous
                // value in place rather than resetting it.
                if (uprov.size() > 0L) {
                    model.getStartTime().setLongValue(
                            uprov.size());
                }
                ShapeDatabase shpdb = ShapeDatabase.instanceHolder.getInstance(app);
                if (shpdb.countShapes() > 0L) {
                    model.getElapsedTime().setLongValue(
                            shpdb.countShapes());
                }
                boolean bl3 = this.flag;
                // Counts photo entries whose file still exists on disk, only when the flag is set;
                // otherwise 0 is stored. For example, three entries with two files present give 2.
                int fileCount = 0 ;
                if(bl3) {
                    for (CacheFileEntry it : wpmgr.queryPhotos(null, null)) {
                        if (new File(it.path).exists()) {
                            fileCount++;
                        }
                    }
                }
                model.getFileCount().setIntValue(
                        fileCount);
                return Unit.INSTANCE;
            }

            case 2: {

                ResultKt.throwOnFailure(result);
                LayerDetailFragment layerDetailFragment = (LayerDetailFragment) this.target;
                LayerProvider layerProvider = layerDetailFragment.layerManager;
                // Same uninitialized-property check as for routeManager;
                // throwUninitializedPropertyAccessException always throws.
                if (layerProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                    throw null;
                }

                ILayerManager.LayerId layerId = (ILayerManager.LayerId) this.primary;
                boolean bl9 = this.flag;
                // The layer manager must be a LayerDatabase, since its cache map and updateLayer
                // are used directly; another implementation fails this cast.
                LayerDatabase layerDatabase = (LayerDatabase) layerProvider;
                HashMap layerCache = layerDatabase.layerCache;
                long lo = layerId.longId;

                // A true flag turns the layer into a base layer with overlay; false turns it back
                // into a plain base layer.
                LayerType type = bl9 ? LayerType.BaseLayerAndOverlay : LayerType.BaseLayer;

                ContentValues cv = new ContentValues();
                // The enum ordinal is stored as the overlay column, so reordering LayerType
                // constants would change the meaning of stored rows. Opacity is reset to 50 in
                // both cases.
                cv.put("overlay", Integer.valueOf(type.ordinal()));
                cv.put("opacity", Integer.valueOf(50));
                layerDatabase.updateLayer(layerId, cv);
                // The database row is written first, then any cached TiledMapLayer is brought in
                // line with it. A long id of -1 skips the cache lookup.
                if (lo != -1L && layerCache.containsKey(lo)) {
                    TiledMapLayer ml = (TiledMapLayer) layerCache.get(lo);
                    if (ml != null) {
                        ml.setType(type);
                        ml.setOpacity(50.0f);
                    }
                }
                UUID u = layerId.uuid;

                if (u != null) {
                    // A layer switched back to a plain base layer becomes the selected one, and
                    // switching it to overlay clears the selection. A null uuid leaves the
                    // selection untouched.
                    SelectionState.selectedUuid = !bl9 ? u : null;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // flag set: load the tile from the file system cache
                boolean fromFileSystem = this.flag;
                ResultKt.throwOnFailure(result);
                if (fromFileSystem) {
                    DefaultTileProvider provider = (DefaultTileProvider) this.target;
                    BitmapCache bc = provider.diskCache;
                    TileRequest req = (TileRequest) this.primary;
                    TileEventSource sc = provider.settings.eventSource;
                    LoadTileRunnable runnable = req.layer.createLoadMapTileFromFileSystemRunnable(req);
                    // add returns false when the key is already in inFlight, so a tile already
                    // being loaded from disk is not queued twice. A null runnable schedules
                    // nothing.
                    if (runnable != null && ((HashSet) bc.inFlight).add(req.key)) {
                        runnable.attach(bc, sc);
                        ((ExecutorService) provider.fetcher.executor).execute(runnable);
                    }
                } else {
                    boolean rendered = ((TileRequest) this.primary).layer.isRendered() ;
                    DefaultTileProvider provider = (DefaultTileProvider) this.target;
                    if (rendered) {
                        boolean threadSafe = ((TileRequest) this.primary).layer.isThreadSafeRenderer();
                        // A renderer that tolerates concurrent calls gets four render threads,
                        // otherwise one.
                        int renderThreads = threadSafe ? 4 : 1;
                        TileQueueDispatcher td = provider.activeQueue;
                        if (td == null) {
                            // The dispatcher is created lazily on the first rendered request.
                            provider.activeQueue = new TileQueueDispatcher(provider.context, provider.memoryCache, provider.settings.diskCacheDir, provider.settings.tempDir, provider.maxConcurrency, renderThreads);
                        } else {
                            int currentThreads = td.threadCount;
                            if (currentThreads != renderThreads && !(renderThreads == currentThreads)) {

                                // When the needed thread count differs from the current one, the
                                // dispatcher is reset and given a new executor of that size. For
                                // example, a thread-safe layer (4) followed by one that is not (1)
                                // rebuilds it with one thread.
                                td.reset();
                                td.threadCount = renderThreads;
                                td.executor = td.createExecutor(renderThreads);
                            }
                        }
                        TileQueueDispatcher queueDispatcher = provider.activeQueue;

                        TileRequest req = (TileRequest) this.primary;
                        TileEventSource es = ((DefaultTileProvider) this.target).settings.eventSource;
                        // Holding the dispatcher's lock makes the closed check, the pending lookup
                        // and the insert one step, so two calls for the same key cannot both
                        // submit.
                        synchronized (queueDispatcher) {
                            if (!queueDispatcher.closed) {
                                String key = req.key;

                                if (!queueDispatcher.pending.containsKey(key)) {
                                    File file = queueDispatcher.cacheFileFor(req);
                                    // No task is created when no cache file can be found for the
                                    // request.
                                    if (file != null) {
                                        TileLoadTask task = new TileLoadTask(queueDispatcher.context, queueDispatcher, req, file, es);

                                        CancellableFutureTask ft = new CancellableFutureTask(task);
                                        try {
                                            AbstractExecutorService executor2 = queueDispatcher.executor;

                                            if (executor2 != null) {
                                                executor2.submit(ft);
                                            }
                                            // The key is recorded only after submit returns. A
                                            // RejectedExecutionException skips this put, so the
                                            // request is not marked pending and a later call can
                                            // try again.
                                            queueDispatcher.pending.put(req.key, ft);
                                        } catch (RejectedExecutionException ree) {
                                            int level = Constants.logLevel;
                                        }

                                    }
                                }
                            }
                        }
                    } else if (!provider.paused && ((TileRequest) this.primary).getUrl() != null) {
                        // Download path: taken only for layers that are not rendered, while the
                        // provider is not paused and the request has a URL.
                        TileRenderQueue fetcher = ((DefaultTileProvider) this.target).fetcher;
                        TileRequest req = (TileRequest) this.primary;
                        TileEventSource es = ((DefaultTileProvider) this.target).settings.eventSource;

                        synchronized (fetcher) {
                            // Under the fetcher's lock, a request is submitted only when an
                            // executor exists and no download for the same key is pending.
                            if (fetcher.executor != null && !fetcher.pendingRequests.containsKey(req.key)) {
                                try {
                                    if (req.getUrl() != null) {
                                        CancellableFutureTask cft = new CancellableFutureTask(new TileDownloadTask(fetcher, req, es));
                                        AbstractExecutorService manager = fetcher.executor;

                                        if (manager != null) {
                                            manager.submit(cft);
                                        }
                                        // As in the render path, a rejected submit skips this put,
                                        // leaving the key free for a retry.
                                        fetcher.pendingRequests.put(req.key, cft);
                                    }
                                } catch (RejectedExecutionException ree) {
                                    int level = Constants.logLevel;
                                }
                            }
                        }
                    }

                }
                return Unit.INSTANCE;
            }
        }

    }

    /**
     * Constructor for kind 3. flag keeps its default false until create sets it from the
     * invocation argument.
     */
    public MapBackgroundTask(DefaultTileProvider defaultTileProvider, TileRequest tileRequest, Continuation continuation)
    {
        // Arity 2 matches the two arguments invoke takes.
        super(2, continuation);
        kind = 3;
        target = defaultTileProvider;
        primary = tileRequest;
    }
    public MapBackgroundTask(Context context, DataSetViewModel dataSetViewModel, boolean filter, Continuation continuation)
    {
        super(2, continuation);
        kind = 1;
        primary = context;
        target = dataSetViewModel;

        this.flag = filter;

    }

    /**
     * Shared constructor for the fragment-backed kinds 0, 2 and 4. The caller passes the kind, and
     * passes the Context, layer id or route id as the object.
     */
    public MapBackgroundTask(Fragment fragment, Object object, boolean bl, Continuation continuation, int i)
    {
        super(2, continuation);
        kind = i;
        target = fragment;
        primary = object;
        this.flag = bl;
    }
}
