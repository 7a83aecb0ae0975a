package unnamed;

import android.content.Intent;

import com.miberen.mapapp.BulkDownloadProgressActivity;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.BulkDownloadManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Starts caching the area chosen on the zoom screen: the layer, the zoom range and the bbox (or
 * the track or route) go as the start info to the bulk download progress screen, which records
 * the cached map and runs the task. The user stays on the progress screen.
 */
public final class CacheMapStartJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheMapSpecifyZoomActivity activity;
    public final TiledMapLayer layer;

    public CacheMapStartJob(CacheMapSpecifyZoomActivity activity, TiledMapLayer layer, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CacheMapStartJob(this.activity, this.layer, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CacheMapStartJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CacheMapSpecifyZoomActivity act = this.activity;
        BulkDownloadManager.CachedMapInfo info = new BulkDownloadManager.CachedMapInfo();
        CacheMapType type = act.getCacheMapType();
        info.type = type == CacheMapType.BBox ? "bbox" : type == CacheMapType.Track ? "track" : "route";
        // A track or route is recorded with the bounds of its path (the cached map needs a bbox).
        info.bbox = type == CacheMapType.BBox || act.getRoutePath() == null ? act.getBbox() : BoundingBoxKt.boundingBoxOf(act.getRoutePath().points);
        info.itemId = act.getTrackOrRouteId();
        info.zoomStart = act.getZoomStart();
        info.zoomEnd = act.getZoomMax();
        info.layerLongId = this.layer.getId();
        info.layerUuid = this.layer.getUuid();
        info.layerName = this.layer.getLabel();
        info.tileSize = this.layer.getTileSize();
        Intent intent = new Intent(act, BulkDownloadProgressActivity.class);
        intent.putExtra("toStart_blDlInfo", info);
        act.startActivity(intent);
        return Unit.INSTANCE;
    }
}
