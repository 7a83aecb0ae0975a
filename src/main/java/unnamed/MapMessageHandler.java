package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.LruCache;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.ui.MultiplyButton;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handler shared by several owners; {@code kind} tells which type {@code owner}
 * has and how its messages are handled.
 */
public final class MapMessageHandler extends Handler {
    /**
     * Selects how owner is cast. 0 means TileCacheManager, 1 a WeakReference to MapPreviewHost, 2
     * PlaybackTimer, 3 OnMapDatafieldContainer, 4 WalkFragment and 5 SpeedStats. Any other value
     * means TripMasterActivity. A kind that does not match owner fails with ClassCastException on
     * the first message.
     */
    public final int kind;
    public final Object owner;

    /**
     * Keeps the host only through a WeakReference, so pending messages do not keep it alive.
     */
    public MapMessageHandler(MapPreviewHost host) {
        super();
        this.kind = 1;
        this.owner = new WeakReference<>(host);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0: {
                TileCacheManager tileCacheManager = (TileCacheManager) this.owner;
                // Tile cache messages. Each one reads and changes the manager's maps and lists, so
                // these run only on this handler's looper.
                switch (message.what) {
                    case 1:
                        tileCacheManager.submitRequest((TileRequest) message.obj, true);
                        return;
                    // Cancels one request. The task leaves tasks only when cancel() returns true;
                    // otherwise it stays for its other requests.
                    case 2: {
                        TileRequest tileRequest2 = (TileRequest) message.obj;
                        LinkedHashMap linkedHashMap = tileCacheManager.tasks;
                        String key = tileRequest2.key;
                        Object obj2 = linkedHashMap.get(key);
                        if (obj2 != null) {
                            TileTask tileTask = (TileTask) obj2;
                            tileTask.detach(tileRequest2);
                            if (tileTask.cancel()) {
                                linkedHashMap.remove(key);
                            }
                        }
                        // Also drops the request from the paused and failed maps, so a later
                        // resume or network change does not submit it again.
                        Set set = tileCacheManager.pausedTags;
                        Object obj3 = tileRequest2.tag;
                        if (set.contains(obj3)) {
                            tileCacheManager.pausedRequests.remove(tileRequest2.getTarget());
                        }
                        tileCacheManager.failedRequests.remove(tileRequest2.getTarget());
                        return;
                    }
                    // A task finished with a bitmap. The bitmap is cached under its key with its
                    // allocation size as the cache weight.
                    case 4: {
                        TileTask tileTask = (TileTask) message.obj;
                        String key = tileTask.key;
                        MemoryCache memoryCache = tileCacheManager.memoryCache;
                        Bitmap bitmap = tileTask.bitmap;
                        LruCache lruCache = (BitmapLruCache) memoryCache.lruCache;
                        // A null key or bitmap, or a negative size, goes to ErrorHelper and leaves
                        // the task in tasks.
                        if (key != null && bitmap != null) {
                            StringBuilder keyBuilder = TileUtils.keyBuilder;
                            int allocationByteCount = bitmap.getAllocationByteCount();
                            if (allocationByteCount >= 0) {
                                // Bitmaps larger than the whole cache are not kept
                                if (allocationByteCount > lruCache.maxSize()) {
                                    // Drops any earlier entry under the same key, so an older
                                    // bitmap is not served for it.
                                    lruCache.remove(key);
                                } else {
                                    lruCache.put(key, new CachedBitmap(bitmap, allocationByteCount));
                                }
                                // The task leaves tasks before it is batched. Another request for
                                // the same key then starts a new task rather than joining this
                                // one.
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
                    // A task failed. A cancelled future is ignored, and a shut-down executor fails
                    // the task without replay.
                    case 5: {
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
                        // networkInfo stays null unless networkAware, and the source decides with
                        // that null.
                        NetworkInfo networkInfo = null;
                        if (networkAware) {
                            Context context = tileCacheManager.context;
                            StringBuilder keyBuilder = TileUtils.keyBuilder;
                            networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                                    .getActiveNetworkInfo();
                        }
                        // Each retry spends one unit of retryCount. For example, 2 allows two
                        // resubmissions, and at 0 the task fails without asking the source.
                        int retryCount = tileTask.retryCount;
                        boolean shouldRetry;
                        if (retryCount > 0) {
                            tileTask.retryCount = retryCount - 1;
                            shouldRetry = tileSource.shouldRetry(networkInfo);
                        } else {
                            shouldRetry = false;
                        }
                        if (shouldRetry) {
                            if (tileTask.failure instanceof CacheBypassException) {
                                // Bit 1 of policyFlags is set only for a CacheBypassException and
                                // is never cleared here.
                                tileTask.policyFlags |= 1;
                            }
                            tileTask.future = tileExecutor.submit(tileTask);
                            return;
                        }
                        // Replay applies only to network sources when networkAware is set. Other
                        // failures are final.
                        boolean replay = networkAware && tileSource instanceof NetworkTileSource;
                        tileCacheManager.failTask(tileTask, replay);
                        if (replay) {
                            // Keep the requests so they are replayed once the network is back
                            TileRequest request = tileTask.request;
                            if (request != null) {
                                Object target = request.getTarget();
                                if (target != null) {
                                    request.retryPending = true;
                                    // failedRequests is a WeakHashMap keyed by target. A newer
                                    // failed request for the same target replaces the older one,
                                    // and the entry vanishes once the target is collected.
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
                    // Fails the task with no replay.
                    case 6:
                        tileCacheManager.failTask((TileTask) message.obj, false);
                        return;
                    // Sends a copy and then clears the batch. The list posted as message 8 is
                    // therefore not changed by later addToBatch calls.
                    case 7: {
                        ArrayList batch = tileCacheManager.batch;
                        ArrayList copy = new ArrayList<>(batch);
                        batch.clear();
                        Handler mainHandler = tileCacheManager.mainHandler;
                        mainHandler.sendMessage(mainHandler.obtainMessage(8, copy));
                        return;
                    }
                    // Network change. Type 0 is TYPE_MOBILE, and 1, 6 and 9 are WIFI, WIMAX and
                    // ETHERNET, which get 4 threads. Other connected types get 3.
                    case 9: {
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
                                    // Mobile subtypes use the TelephonyManager values. GPRS and
                                    // EDGE (1, 2) get 1 thread. UMTS, CDMA, EVDO_0 and EVDO_A (3
                                    // to 6) get 2. EVDO_B (12) gets 2, and LTE, EHRPD, HSPAP (13
                                    // to 15) and unknown subtypes get 3.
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
                                // With no network, or while disconnected, the pool returns to 3.
                                tileExecutor.resize(3);
                            }
                        }
                        // Replays only when fully connected, not while connecting. Each entry is
                        // removed before it is resubmitted, so a request that fails again can
                        // re-enter the map.
                        if (networkInfo != null && networkInfo.isConnected() && (!weakHashMap.isEmpty())) {
                            Iterator it = weakHashMap.values().iterator();
                            while (it.hasNext()) {
                                TileRequest tileRequest = (TileRequest) it.next();
                                it.remove();
                                tileCacheManager.submitRequest(tileRequest, false);
                            }
                            return;
                        }
                        return;
                    }
                    // Message 10 is accepted and ignored.
                    case 10:
                        return;
                    // Pauses a tag. A tag that is already paused is a no-op, because Set.add
                    // returns false.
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
                            boolean hasRequests = requests != null && !requests.isEmpty();
                            if (request == null && !hasRequests) {
                                continue;
                            }
                            // Tags are compared with equals, so every request attached to a live
                            // task needs a non-null tag.
                            if (request != null && request.tag.equals(tag)) {
                                tileTask.detach(request);
                                pausedRequests.put(request.getTarget(), request);
                            }
                            if (hasRequests) {
                                // Walks backwards so indices stay valid if detach shortens the
                                // list.
                                for (int i = requests.size() - 1; i >= 0; i--) {
                                    TileRequest pending = (TileRequest) requests.get(i);
                                    if (pending.tag.equals(tag)) {
                                        tileTask.detach(pending);
                                        pausedRequests.put(pending.getTarget(), pending);
                                    }
                                }
                            }
                            // A task whose requests were all paused is removed once cancel()
                            // returns true. A task still serving other tags stays.
                            if (tileTask.cancel()) {
                                it.remove();
                            }
                        }
                        return;
                    }
                    // Resumes a tag. A tag that was not paused is a no-op.
                    case 12: {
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
                                resumed.add(tileRequest);
                                it.remove();
                            }
                        }
                        // Matching requests go to the main handler as message 13. Nothing is sent
                        // when none matched.
                        if (resumed != null) {
                            Handler mainHandler = tileCacheManager.mainHandler;
                            mainHandler.sendMessage(mainHandler.obtainMessage(13, resumed));
                        }
                        return;
                    }
                    default:
                        // Unknown message codes are passed to the main handler, wrapped with
                        // variant 0.
                        MapRuntime.mainHandler.post(new MessageRunnable(message, 0));
                        return;
                }
            }
            case 1: {
                MapPreviewHost mapPreviewHost = (MapPreviewHost) ((WeakReference) this.owner).get();
                // Messages arriving after the host is collected are dropped, as are any what other
                // than 123.
                if (mapPreviewHost != null && message.what == 123) {
                    mapPreviewHost.listener.onPosition(MapPreviewHost.x, MapPreviewHost.y);
                    return;
                }
                return;
            }
            // One playback tick, repeated every 20 ms. Each tick advances playbackTime by speed *
            // 50 ms. For example, speed 4 moves 200 ms per 20 ms tick, about 10 times real time.
            case 2: {
                PlaybackTimer playbackTimer = (PlaybackTimer) this.owner;
                ProgressBar progressBar = playbackTimer.progressBar;
                TrackSegment trackSegment = playbackTimer.segment;
                TrackPoint trackPoint = playbackTimer.point;
                if (trackSegment != null) {
                    long j = playbackTimer.speed * 50;
                    trackSegment.getPointAt(playbackTimer.playbackTime, trackPoint);
                    playbackTimer.timeText = playbackTimer.timeFormatter.format(trackPoint.time);
                    DecimalFormat decimalFormat = CoordinateFormat.decimalFormat;
                    playbackTimer.distanceText = CoordinateFormat.formatDistance(trackPoint.distance, false, playbackTimer.units).format(playbackTimer.context, FormatStyle2.NORMAL);
                    long currentTime = playbackTimer.playbackTime;
                    TrackSegment trackSegment2 = playbackTimer.segment;
                    if (trackSegment2 != null) {
                        // Progress is whole seconds since the segment start.
                        progressBar.setProgress((int) ((currentTime - trackSegment2.startTime) / 1000.0d));
                    }
                    playbackTimer.infoView.showPosition(trackPoint, playbackTimer.distanceText, playbackTimer.timeText);
                    // Time advances after the point is shown, so the first tick shows the current
                    // position.
                    playbackTimer.playbackTime += j;
                    // A stop request is checked after the advance. It removes any queued tick and
                    // ends playback without clamping.
                    if (playbackTimer.stopRequested) {
                        removeMessages(0);
                        playbackTimer.playing = false;
                        playbackTimer.updateControls();
                        playbackTimer.rootView.setKeepScreenOn(false);
                        return;
                    }
                    long endTime = trackSegment.endTime;
                    // Overshooting the end clamps to endTime, so the bar finishes exactly at the
                    // segment length.
                    if (playbackTimer.playbackTime > endTime) {
                        playbackTimer.playbackTime = endTime;
                        TrackSegment trackSegment3 = playbackTimer.segment;
                        if (trackSegment3 != null) {
                            progressBar.setProgress((int) ((endTime - trackSegment3.startTime) / 1000.0d));
                        }
                        removeMessages(0);
                        playbackTimer.playing = false;
                        playbackTimer.updateControls();
                        playbackTimer.rootView.setKeepScreenOn(false);
                        return;
                    }
                    ((Handler) playbackTimer.handlerLazy.getValue()).sendEmptyMessageDelayed(0, 20L);
                    return;
                }
                return;
            }
            case 3:
                // Bit 1 updates the datafields and schedules the next bit-1 message, so updates
                // repeat once a second.
                if ((message.what & 1) == 1) {
                    DatafieldController datafieldController = ((OnMapDatafieldContainer) this.owner).getDatafieldController();
                    if (datafieldController != null) {
                        datafieldController.update();
                    }
                    sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                return;
            // One simulated walk tick. The step is multiplyFactor * 0.24 every 20 ms; for example,
            // a factor of 5 gives 1.2 per tick, about 60 per second.
            case 4: {
                WalkFragment walkFragment = (WalkFragment) this.owner;
                Context context = walkFragment.getContext();
                if (context != null) {
                    MultiplyButton multiplyButton = walkFragment.btSpeedMultiply;
                    if (multiplyButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btSpeedMultiply");
                        throw null;
                    }
                    double multiplyFactor = multiplyButton.getMultiplyFactor() * 0.24d;
                    Tracker tracker = walkFragment.walkStateHolder;
                    if (tracker != null) {
                        double d3 = walkFragment.lastDistance;
                        TrackPoint walkStateObj = walkFragment.walkStateObj;
                        tracker.getPointAt(d3, walkStateObj);
                        DecimalFormat decimalFormat2 = CoordinateFormat.decimalFormat;
                        String distanceText = CoordinateFormat.formatDistance(walkFragment.lastDistance, false, null).format(context, FormatStyle2.NORMAL);
                        TextView textView = walkFragment.tvWalkDist;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvWalkDist");
                            throw null;
                        }
                        textView.setText(distanceText);
                        tracker.getPointAt(walkFragment.lastDistance, walkStateObj);
                        MapMarker mapMarker = walkFragment.walkOverlay;
                        if (mapMarker != null) {
                            AGeoPoint aGeoPoint = mapMarker.point;
                            aGeoPoint.setPositionFrom(walkStateObj.position);
                            // The altitude text and the map center are updated only while
                            // walkOverlay is set. The elevation chart is updated in either case.
                            WalkFragment.appendAltitudeText(walkFragment, walkStateObj, distanceText);
                            double d4 = walkFragment.lastDistance;
                            ProgressBar progressBar2 = walkFragment.seekbarWalk;
                            if (progressBar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarWalk");
                                throw null;
                            }
                            progressBar2.setProgress((int) d4);
                            TileMapPreviewFragment tileMapPreviewFragment = walkFragment.mapPreviewFrag;
                            if (tileMapPreviewFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFrag");
                                throw null;
                            }
                            ScreenTileMapView2 mapView = tileMapPreviewFragment.getMapView();
                            mapView.setMapCenter(aGeoPoint);
                            mapView.postInvalidate();
                        }
                        WalkFragment.updateElevationChart(walkFragment, (float) walkFragment.lastDistance, walkStateObj);
                        // The step is added before the pause check, so a paused walk keeps the
                        // advanced distance.
                        double d5 = walkFragment.lastDistance + multiplyFactor;
                        walkFragment.lastDistance = d5;
                        if (walkFragment.walkPaused) {
                            removeMessages(0);
                            walkFragment.walkEnabled = false;
                            walkFragment.updatePlayButton();
                            View view = walkFragment.root;
                            if (view != null) {
                                view.setKeepScreenOn(false);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("root");
                                throw null;
                            }
                        }
                        double d6 = tracker.totalDistance;
                        if (d5 > d6) {
                            // The cast to long truncates the total. For example, 1234.7 leaves
                            // lastDistance at 1234.
                            walkFragment.lastDistance = (long) d6;
                            ProgressBar progressBar3 = walkFragment.seekbarWalk;
                            if (progressBar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarWalk");
                                throw null;
                            }
                            progressBar3.setProgress((int) walkFragment.lastDistance);
                            removeMessages(0);
                            walkFragment.walkEnabled = false;
                            walkFragment.updatePlayButton();
                            View view2 = walkFragment.root;
                            if (view2 != null) {
                                view2.setKeepScreenOn(false);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("root");
                                throw null;
                            }
                        }
                        // With no pendingTask the walk stops after this tick without resetting its
                        // controls.
                        Handler handler2 = walkFragment.pendingTask;
                        if (handler2 != null) {
                            handler2.sendEmptyMessageDelayed(0, 20L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Running counters and averages for each event type.
            case 5: {
                SpeedStats speedStats = (SpeedStats) this.owner;
                switch (message.what) {
                    case 0:
                        speedStats.hitCount++;
                        return;
                    case 1:
                        speedStats.missCount++;
                        return;
                    case 2: {
                        // Sizes arrive in arg1, so they are limited to the int range.
                        long size = message.arg1;
                        int count = ++speedStats.decodedCount;
                        // The average is the running total over the count. For example, sizes 100
                        // and 300 give 200.
                        speedStats.decodedAverage = (speedStats.decodedTotal += size) / count;
                        return;
                    }
                    case 3: {
                        long size = message.arg1;
                        speedStats.transformedCount++;
                        speedStats.transformedAverage = (speedStats.transformedTotal += size) / speedStats.transformedCount;
                        return;
                    }
                    case 4: {
                        // The duration arrives boxed in obj, so a null obj fails on unboxing.
                        Long value = (Long) message.obj;
                        speedStats.downloadCount++;
                        speedStats.downloadAverage = (speedStats.downloadTotal += value) / speedStats.downloadCount;
                        return;
                    }
                    default:
                        // Unknown codes are passed to the main handler, wrapped with variant 1.
                        MapRuntime.mainHandler.post(new MessageRunnable(message, 1));
                        return;
                }
            }
            default: {
                TripMasterActivity tripMasterActivity = (TripMasterActivity) this.owner;
                // what is a bit set, and each set bit is handled in turn. For example, 3 updates
                // once and also starts the 500 ms loop.
                if ((message.what & 1) == 1) {
                    DatafieldController datafieldController2 = tripMasterActivity.tripMasterController;
                    if (datafieldController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                        throw null;
                    }
                    datafieldController2.update();
                }
                // Each bit-2 message schedules the next, so updates repeat every 500 ms until the
                // message is removed.
                if ((message.what & 2) == 2) {
                    DatafieldController datafieldController3 = tripMasterActivity.tripMasterController;
                    if (datafieldController3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                        throw null;
                    }
                    datafieldController3.update();
                    sendEmptyMessageDelayed(2, 500L);
                }
                if ((message.what & 4) == 4) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        TrackingBinder mapServiceConnection = tripMasterActivity.getServiceConnection().service;
                        if (mapServiceConnection != null) {
                            int state2 = mapServiceConnection.service.state;
                            int initialState = TripMasterActivity.INITIAL_STATE;
                            tripMasterActivity.invalidateOptionsMenu();
                            TripMasterActivity.updateStatusView(tripMasterActivity, state2);
                            // States with any bit of 0x1e80 set start the bit-2 loop. State 0
                            // stops it.
                            if ((state2 & 0x1e80) > 0) {
                                sendEmptyMessage(2);
                            } else if (state2 == 0) {
                                removeMessages(2);
                            }
                            DatafieldController datafieldController4 = tripMasterActivity.tripMasterController;
                            if (datafieldController4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                                throw null;
                            }
                            datafieldController4.update();
                        }
                    } catch (RemoteException unused) {
                        int level = Constants.logLevel;
                    }
                }
                return;
            }
        }
    }

    /**
     * owner is stored as given, and kind must match its type.
     */
    public MapMessageHandler(View.OnClickListener listener, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = listener;
    }

    /**
     * Always runs on the main looper, since the timer updates views.
     */
    public MapMessageHandler(PlaybackTimer playbackTimer) {
        super(Looper.getMainLooper());
        this.kind = 2;
        this.owner = playbackTimer;
    }

    /**
     * The caller pairs kind with an owner of the matching type.
     */
    public MapMessageHandler(Looper looper, Object owner, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }
}
