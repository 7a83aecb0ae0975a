package unnamed;

import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.manager.ILayerManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * One-shot fetch by id. kind picks the source type, longVal is the id, and invokeSuspend returns
 * the loaded object.
 */
public final class FetchCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {

    public final int kind;
    public final Object source;
    public final long longVal;

    /**
     * source must be of the type that belongs to kind, because create and invokeSuspend cast it to
     * that type.
     */
    public FetchCoroutine(Object obj, long l, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.source = obj;
        this.longVal = l;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (kind) {
            case 0:
                return new FetchCoroutine((RouteDetailsFragment2) source, longVal, continuation, 0);
            case 1:
                return new FetchCoroutine((TrackDetailsFragment) source, longVal, continuation, 1);
            case 2:
                return new FetchCoroutine((ExportHolder) source, longVal, continuation, 2);
            case 3:
                return new FetchCoroutine((MapViewModel2) source, longVal, continuation, 3);
            case 4:
                return new FetchCoroutine((DatabaseProvider) source, longVal, continuation, 4);
            case 5:
                return new FetchCoroutine((ManageLayersListFragment) source, longVal, continuation, 5);
            case 6:
                return new FetchCoroutine((DiskUsageProvider) source, longVal, continuation, 6);
            case 7:
                return new FetchCoroutine((RouteDetailsFragment) source, longVal, continuation, 7);
            default:
                // Any kind other than 0 to 7 is rebuilt as kind 8, the route list view model.
                return new FetchCoroutine((RouteListViewModel) source, longVal, continuation, 8);
        }

    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        Object object3 = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope)object;
        switch (kind) {
            case 0: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 1: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 2: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 3: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 4: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 5: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 6: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
            case 7: {
                Continuation continuation = (Continuation)object2;
                continuation = this.create(coroutineScope, continuation);
                return ((FetchCoroutine) continuation).invokeSuspend(object3);
            }
        }
        Continuation continuation = (Continuation)object2;
        continuation = this.create(coroutineScope, continuation);
        return ((FetchCoroutine) continuation).invokeSuspend(object3);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        int kind = this.kind;
        long l = longVal;
        Object object2 = source;
        switch (kind) {
            default:
                // Each branch calls ResultKt.throwOnFailure on the incoming result before it reads any data.
                ResultKt.throwOnFailure(object);
                return ((RouteListViewModel)object2).routeManager.getRoute(l);
            case 5: {
                ResultKt.throwOnFailure(object);
                LayerDatabase layerManager = ((ManageLayersListFragment)object2).layerStore;
                // A missing layer store passes "layerManager" to Intrinsics.throwUninitializedPropertyAccessException instead of returning a
                // layer.
                if (layerManager != null) return layerManager.findLayer(new ILayerManager.LayerId(l, null));
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                throw null;
            }
            case 7: {
                ResultKt.throwOnFailure(object);
                RouteDatabase routeManager = ((RouteDetailsFragment)object2).routeManager;
                if (routeManager != null) return routeManager.getRoute(l);
                Intrinsics.throwUninitializedPropertyAccessException("routeMan");
                throw null;
            }
            case 6:
                ResultKt.throwOnFailure(object);
                return ((DiskUsageProvider)object2).getMeasurement(l);
            case 3:
                ResultKt.throwOnFailure(object);
                // Kind 3 queries with a one-element id array and returns the first shape, or null.
                return CollectionsKt.firstOrNull(((ShapeDatabase) ((MapViewModel2)object2).trackPrefs).findShapesByIds(new long[]{l}));
            case 4:
                ResultKt.throwOnFailure(object);
                // Entries for the id are ordered with SortComparatorChain kind 5 before they are
                // returned.
                return CollectionsKt.sortedWith(((DatabaseProvider)object2).findByParentId(l), new SortComparatorChain(5));
            case 2:
                ResultKt.throwOnFailure(object);
                // -1 is passed unchanged as findRecord's first argument.
                return ((ExportHolder)object2).findRecord(-1, l);
            case 1: {
                ResultKt.throwOnFailure(object);
                ExportHolder trackManager = ExportHolder.getInstance(((TrackDetailsFragment)object2).requireContext());
                // Kinds 1 and 2 both read from an ExportHolder; here it is the track store the
                // fragment itself gets from ExportHolder.getInstance.
                if (trackManager != null) return trackManager.getTrack(l);
                Intrinsics.throwUninitializedPropertyAccessException("trackMan");
                throw null;
            }
            case 0: {
                ResultKt.throwOnFailure(object);
                RouteDatabase routeManager = ((RouteDetailsFragment2)object2).routeManager;
                if (routeManager != null) return routeManager.getRoute(l);
                Intrinsics.throwUninitializedPropertyAccessException("routeMan");
                throw null;
            }
        }
    }
}
