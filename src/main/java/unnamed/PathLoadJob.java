/*
 * Runs as a coroutine body: invoke makes a fresh instance bound to the given completion through
 * create and runs invokeSuspend on it. That body reads the screen's track or route id and its
 * cache type, gathers latitude and longitude points from the export holder or the route store, and
 * sets them as the screen's route path. When a layer is selected, it then starts the route
 * download from that layer's minimum zoom up to the screen's maximum zoom.
 */
package unnamed;

import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the points of the track (its first segment) or route the zoom screen caches along, keeps
 * them as the screen's path and counts the tiles along it for the preset zoom range. A track or
 * route with fewer than two points leaves the path unset.
 */
public final class PathLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheMapSpecifyZoomActivity activity;
    public final int kind;

    public PathLoadJob(CacheMapSpecifyZoomActivity activity, Continuation completion, int kind) {
        // Arity 2 matches Function2: the coroutine scope and the completion.
        super(2, completion);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance carrying the same activity and kind; the scope value is
        // not kept.
        return new PathLoadJob(this.activity, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PathLoadJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was started with a failed result, so the body runs only on
        // success.
        ResultKt.throwOnFailure(result);
        CacheMapSpecifyZoomActivity act = this.activity;
        long id = act.getTrackOrRouteId();
        List<AGeoPoint> points = new ArrayList<>();
        if (act.getCacheMapType() == CacheMapType.Track) {
            // Only the first section's points are used; a missing record, or one with no sections,
            // leaves the list empty.
            DownloadRequest request = ExportHolder.getInstance(act).findRecord(-1, id);
            if (request != null && !request.sections.isEmpty()) {
                for (Object p : request.sections.get(0).points) {
                    DistanceInfo fix = (DistanceInfo) p;
                    points.add(new AGeoPoint(fix.latitude(), fix.longitude()));
                }
            }
        } else {
            // Route points are already AGeoPoints and are added as they are.
            for (Object p : RouteDatabase.getInstance(act).getRoutePoints(id)) {
                points.add((AGeoPoint) p);
            }
        }
        // For example, a route with one point returns here: no path is set and no download starts.
        if (points.size() < 2) {
            return Unit.INSTANCE;
        }
        act.setRoutePath(new PointPath(points));
        // Without a selected layer the path is still set, but no download is started.
        TiledMapLayer layer = act.getSelectedLayer();
        if (layer != null) {
            act.startRouteDownload(layer.getMinZoomLevel(), act.getZoomMax());
        }
        return Unit.INSTANCE;
    }
}
