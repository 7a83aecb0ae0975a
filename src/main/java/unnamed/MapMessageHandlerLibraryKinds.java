/*
 * Handles the messages of two owners, chosen by the handler's kind: kind 0 drives a tile cache
 * manager and kind 5 keeps running statistics. For the tile cache, message.what picks a step:
 * submit or cancel a request, store a finished bitmap and batch its task, retry or fail a task,
 * hand batches to the main handler, resize the executor and replay failed requests on network
 * changes, and pause or resume requests by tag. The tasks map, paused tags, paused and failed
 * request maps and batch are shared by these steps. A request parked as paused or failed comes
 * back only through message 12 or 9.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.LruCache;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * The code of {@link MapMessageHandler} that the build's MapMessageHandler no longer has, moved
 * here unchanged from the first commit's MapMessageHandler: R8 merged library classes with it
 * under one name, and the build keeps only its app branches. It holds branches 0 and 5 of
 * handleMessage(). Each block keeps its first-commit lines and order; the comment before it names
 * the first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class MapMessageHandlerLibraryKinds {

    // MapMessageHandler line 58, in: public final class MapMessageHandler > public final void handleMessage(Message message) > switch (this.kind)
            case 0: {
                TileCacheManager tileCacheManager = (TileCacheManager) this.owner;
                switch (message.what) {
                    case 1:
                        // Message 1 submits a new request; the true flag is passed only here,
                        // while the replay of failed requests in message 9 passes false.
                        tileCacheManager.submitRequest((TileRequest) message.obj, true);
                        return;
                    case 2: {
                        // Message 2 cancels one request wherever it is held: in its running task,
                        // among the paused requests and among the failed requests, so neither a
                        // resume nor a network replay brings it back later.
                        TileRequest tileRequest2 = (TileRequest) message.obj;
                        LinkedHashMap linkedHashMap = tileCacheManager.tasks;
                        String key = tileRequest2.key;
                        Object obj2 = linkedHashMap.get(key);
                        if (obj2 != null) {
                            TileTask tileTask = (TileTask) obj2;
                            tileTask.detach(tileRequest2);
                            // The task is dropped from the tasks map only when cancel() reports
                            // true; a task that other requests still share stays registered under
                            // its key.
                            if (tileTask.cancel()) {
                                linkedHashMap.remove(key);
                            }
                        }
                        Set set = tileCacheManager.pausedTags;
                        Object obj3 = tileRequest2.tag;
                        if (set.contains(obj3)) {
                            tileCacheManager.pausedRequests.remove(tileRequest2.getTarget());
                        }
                        tileCacheManager.failedRequests.remove(tileRequest2.getTarget());
                        return;
                    }
                    case 4: {
                        // Message 4 stores a finished tile. Both key and bitmap must be non-null
                        // and the allocation size non-negative; otherwise ErrorHelper is called
                        // and the task is neither cached nor batched.
                        TileTask tileTask = (TileTask) message.obj;
                        String key = tileTask.key;
                        MemoryCache memoryCache = tileCacheManager.memoryCache;
                        Bitmap bitmap = tileTask.bitmap;
                        LruCache lruCache = (BitmapLruCache) memoryCache.lruCache;
                        if (key != null && bitmap != null) {
                            StringBuilder keyBuilder = TileUtils.keyBuilder;
                            int allocationByteCount = bitmap.getAllocationByteCount();
                            if (allocationByteCount >= 0) {
                                // Bitmaps larger than the whole cache are not kept
                                if (allocationByteCount > lruCache.maxSize()) {
                                    lruCache.remove(key);
                                } else {
                                    // Sizes are in bytes. With maxSize 4,194,304, a 512×512
                                    // ARGB_8888 tile of 1,048,576 bytes is stored; a bitmap above
                                    // maxSize instead removes any older entry under the same key,
                                    // so a stale tile is not shown.
                                    lruCache.put(key, new CachedBitmap(bitmap, allocationByteCount));
                                }
                                // The finished task leaves the tasks map before it is batched, so
                                // a new request for the same key starts a fresh task instead of
                                // attaching to this one.
                                tileCacheManager.tasks.remove(key);
                                tileCacheManager.addToBatch(tileTask);
                                return;
                            }
                            ErrorHelper.failWithValue(bitmap, "Negative size: ");
                            return;
                        }
                        ErrorHelper.fail("key == null || bitmap == null");
                        return;
                    }
                    case 5: {
                        // Message 5 is a failed task. A cancelled future means the failure is
                        // ignored, and a shut-down executor fails the task at once without keeping
                        // its requests for replay.
                        TileTask tileTask = (TileTask) message.obj;
                        WeakHashMap failedRequests = tileCacheManager.failedRequests;
                        boolean networkAware = tileCacheManager.networkAware;
                        TileExecutor tileExecutor = tileCacheManager.executor;
                        Future future = tileTask.future;
                        TileSource tileSource = tileTask.source;
                        if (future != null && future.isCancelled()) {
                            return;
                        }
                        if (tileExecutor.isShutdown()) {
                            tileCacheManager.failTask(tileTask, false);
                            return;
                        }
                        NetworkInfo networkInfo = null;
                        // The active network is looked up only when the manager is network-aware;
                        // otherwise shouldRetry receives null.
                        if (networkAware) {
                            Context context = tileCacheManager.context;
                            StringBuilder keyBuilder = TileUtils.keyBuilder;
                            networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                                    .getActiveNetworkInfo();
                        }
                        int retryCount = tileTask.retryCount;
                        boolean shouldRetry;
                        // Each failure uses up one retry. With retryCount 2 the first failure
                        // leaves 1 and asks the source, the second leaves 0 and asks again, and
                        // the third fails without asking.
                        if (retryCount > 0) {
                            tileTask.retryCount = retryCount - 1;
                            shouldRetry = tileSource.shouldRetry(networkInfo);
                        } else {
                            shouldRetry = false;
                        }
                        if (shouldRetry) {
                            // After a CacheBypassException the resubmitted task runs with bit 1 of
                            // policyFlags set; the new future replaces the old one so a later
                            // cancel reaches the retry.
                            if (tileTask.failure instanceof CacheBypassException) {
                                tileTask.policyFlags |= 1;
                            }
                            tileTask.future = tileExecutor.submit(tileTask);
                            return;
                        }
                        // Requests are kept for replay only for network sources of a network-aware
                        // manager; all other failures are final.
                        boolean replay = networkAware && tileSource instanceof NetworkTileSource;
                        tileCacheManager.failTask(tileTask, replay);
                        if (replay) {
                            // Keep the requests so they are replayed once the network is back
                            TileRequest request = tileTask.request;
                            // Both the main request and every attached request are parked in
                            // failedRequests under their targets and marked retryPending. Because
                            // the map is a WeakHashMap, an entry disappears by itself once its
                            // target is garbage-collected, and a request without a target is not
                            // kept.
                            if (request != null) {
                                Object target = request.getTarget();
                                if (target != null) {
                                    request.retryPending = true;
                                    failedRequests.put(target, request);
                                }
                            }
                            ArrayList requests = tileTask.requests;
                            if (requests != null) {
                                int size = requests.size();
                                for (int i = 0; i < size; i++) {
                                    TileRequest pending = (TileRequest) requests.get(i);
                                    Object target = pending.getTarget();
                                    if (target != null) {
                                        pending.retryPending = true;
                                        failedRequests.put(target, pending);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    case 6:
                        // Message 6 fails the task outright, without keeping any request for
                        // replay.
                        tileCacheManager.failTask((TileTask) message.obj, false);
                        return;
                    case 7: {
                        ArrayList batch = tileCacheManager.batch;
                        // The batch is copied before it is cleared so the main thread receives its
                        // own list as message 8 while this thread refills the original.
                        ArrayList copy = new ArrayList<>(batch);
                        batch.clear();
                        Handler mainHandler = tileCacheManager.mainHandler;
                        mainHandler.sendMessage(mainHandler.obtainMessage(8, copy));
                        return;
                    }
                    case 9: {
                        // Message 9 reports a network change. The executor is resized by
                        // connection: mobile (type 0) by subtype, Wi-Fi, WiMAX and Ethernet (types
                        // 1, 6, 9) to 4 threads, any other connected type to 3, and no connection
                        // to 3.
                        NetworkInfo networkInfo = (NetworkInfo) message.obj;
                        TileExecutor tileExecutor = tileCacheManager.executor;
                        WeakHashMap weakHashMap = tileCacheManager.failedRequests;
                        // Adapt the executor to the current network type
                        if (tileExecutor != null) {
                            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                                int type = networkInfo.getType();
                                if (type != 0) {
                                    if (type != 1 && type != 6 && type != 9) {
                                        tileExecutor.resize(3);
                                    } else {
                                        tileExecutor.resize(4);
                                    }
                                } else {
                                    // Mobile subtypes follow TelephonyManager: GPRS and EDGE (1,
                                    // 2) get 1 thread, UMTS, CDMA and EVDO 0/A (3 to 6) get 2,
                                    // EVDO B (12) gets 2, LTE, eHRPD and HSPA+ (13 to 15) get 3,
                                    // and any other subtype gets 3.
                                    switch (networkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            tileExecutor.resize(1);
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            tileExecutor.resize(2);
                                            break;
                                        default:
                                            switch (networkInfo.getSubtype()) {
                                                case 12:
                                                    tileExecutor.resize(2);
                                                    break;
                                                case 13:
                                                case 14:
                                                case 15:
                                                    tileExecutor.resize(3);
                                                    break;
                                                default:
                                                    tileExecutor.resize(3);
                                                    break;
                                            }
                                            break;
                                    }
                                }
                            } else {
                                tileExecutor.resize(3);
                            }
                        }
                        // Failed requests are resubmitted only once the network is actually
                        // connected, not merely connecting; until then they stay parked.
                        if (networkInfo != null && networkInfo.isConnected() && (!weakHashMap.isEmpty())) {
                            Iterator it = weakHashMap.values().iterator();
                            while (it.hasNext()) {
                                TileRequest tileRequest = (TileRequest) it.next();
                                // Each entry is removed through the iterator, the only way to drop
                                // it from the map while walking it, and it is removed before
                                // resubmission so a request that fails again can be parked anew.
                                it.remove();
                                tileCacheManager.submitRequest(tileRequest, false);
                            }
                            return;
                        }
                        return;
                    }
                    case 10:
                        return;
                    // Message 11 pauses a tag; when the tag is already paused, add() returns false
                    // and nothing changes.
                    case 11: {
                        Object tag = message.obj;
                        Set pausedTags = tileCacheManager.pausedTags;
                        WeakHashMap pausedRequests = tileCacheManager.pausedRequests;
                        if (!pausedTags.add(tag)) {
                            return;
                        }
                        Iterator it = tileCacheManager.tasks.values().iterator();
                        while (it.hasNext()) {
                            TileTask tileTask = (TileTask) it.next();
                            TileRequest request = tileTask.request;
                            ArrayList requests = tileTask.requests;
                            // Tasks holding no request at all are skipped and stay in the map
                            // untouched.
                            boolean hasRequests = requests != null && !requests.isEmpty();
                            if (request == null && !hasRequests) {
                                continue;
                            }
                            if (request != null && request.tag.equals(tag)) {
                                tileTask.detach(request);
                                // A detached request is parked under its target in pausedRequests,
                                // so message 12 can hand it back unchanged.
                                pausedRequests.put(request.getTarget(), request);
                            }
                            if (hasRequests) {
                                // The list is walked from the end so indices stay valid if detach
                                // removes the entry from this same list.
                                for (int i = requests.size() - 1; i >= 0; i--) {
                                    TileRequest pending = (TileRequest) requests.get(i);
                                    if (pending.tag.equals(tag)) {
                                        tileTask.detach(pending);
                                        pausedRequests.put(pending.getTarget(), pending);
                                    }
                                }
                            }
                            // After its paused requests are detached, a task is removed from the
                            // map only when cancel() reports true.
                            if (tileTask.cancel()) {
                                it.remove();
                            }
                        }
                        return;
                    }
                    case 12: {
                        // Message 12 resumes a tag; a tag that was not paused is ignored.
                        Object tag = message.obj;
                        if (!tileCacheManager.pausedTags.remove(tag)) {
                            return;
                        }
                        ArrayList resumed = null;
                        Iterator it = tileCacheManager.pausedRequests.values().iterator();
                        while (it.hasNext()) {
                            TileRequest tileRequest = (TileRequest) it.next();
                            if (tileRequest.tag.equals(tag)) {
                                if (resumed == null) {
                                    resumed = new ArrayList<>();
                                }
                                // Only requests with this tag are taken out; requests paused under
                                // other tags stay parked.
                                resumed.add(tileRequest);
                                it.remove();
                            }
                        }
                        // The resumed requests go to the main thread as one message 13; when none
                        // matched nothing is sent.
                        if (resumed != null) {
                            Handler mainHandler = tileCacheManager.mainHandler;
                            mainHandler.sendMessage(mainHandler.obtainMessage(13, resumed));
                        }
                        return;
                    }
                    default:
                        MapRuntime.mainHandler.post(new MessageRunnable(message, 0));
                        return;
                }
            }

    // MapMessageHandler line 539, in: public final class MapMessageHandler > public final void handleMessage(Message message) > switch (this.kind)
            // Running counters and averages for each event type.
            case 5: {
                SpeedStats speedStats = (SpeedStats) this.owner;
                switch (message.what) {
                    // For the statistics owner, what 0 counts a hit and what 1 a miss.
                    case 0:
                        speedStats.hitCount++;
                        return;
                    case 1:
                        speedStats.missCount++;
                        return;
                    case 2: {
                        // For decoded sizes in arg1, the count and total grow together and the
                        // average is total divided by count. With sizes 100 then 250 the count is
                        // 2, the total 350 and the average 175.
                        long size = message.arg1;
                        int count = ++speedStats.decodedCount;
                        speedStats.decodedAverage = (speedStats.decodedTotal += size) / count;
                        return;
                    }
                    case 3: {
                        long size = message.arg1;
                        // Transformed sizes follow the same running-average rule as decoded sizes,
                        // again read from arg1.
                        speedStats.transformedCount++;
                        speedStats.transformedAverage = (speedStats.transformedTotal += size) / speedStats.transformedCount;
                        return;
                    }
                    case 4: {
                        // Download sizes arrive boxed as a Long in obj rather than in arg1; with
                        // downloads of 1,000 and 3,000 the average becomes 2,000.
                        Long value = (Long) message.obj;
                        speedStats.downloadCount++;
                        speedStats.downloadAverage = (speedStats.downloadTotal += value) / speedStats.downloadCount;
                        return;
                    }
                    default:
                        // Any other what code is wrapped with kind 1 and posted to the main
                        // handler, as kind 0 does with its own unknown codes.
                        MapRuntime.mainHandler.post(new MessageRunnable(message, 1));
                        return;
                }
            }
}
