/*
 * A single suspend lambda class that loads one record by a long id from one of nine sources,
 * chosen by kind. The constructor stores the source, the id and the kind. create copies them into
 * a fresh instance bound to a new continuation, and invoke calls create and then runs
 * invokeSuspend with Unit, which is how Kotlin starts such a lambda. invokeSuspend casts source to
 * the type tied to kind and returns the fetched route, track, layer, shape, measurement or sorted
 * child list. Kind and source type must agree at construction, or a ClassCastException follows.
 */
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

public final class FetchCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {

    /**
     * Selects both the expected type of source and the query. Kinds 0 to 7 are explicit; any other
     * value behaves as 8.
     */
    public final int kind;
    public final Object source;
    /**
     * The id of the record to look up; kind 4 uses it as a parent id.
     */
    public final long longVal;

    /**
     * super(2, ...) declares arity 2, which matches invoke's scope and continuation arguments.
     */
    public FetchCoroutine(Object fetchSource, long id, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.source = fetchSource;
        this.longVal = id;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (kind) {
            case 0:
                // Each case casts source again, so a mismatched source already fails here, before
                // any query runs.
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
                // Any kind above 7 is stored as 8 in the copy.
                return new FetchCoroutine((RouteListViewModel) source, longVal, continuation, 8);
        }

    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        // This Unit is the initial result passed to invokeSuspend on the new instance.
        Object object3 = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope)object;
        // Every branch does the same work. The copy made by create carries the same kind, so
        // invokeSuspend does the real dispatch.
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
        long id = longVal;
        Object fetchSource = source;
        switch (kind) {
            default:
                // Each branch calls ResultKt.throwOnFailure on the incoming result before it reads any data.
                ResultKt.throwOnFailure(object);
                // Kinds 8 and above read the route through the view model's routeManager without a
                // null check.
                return ((RouteListViewModel)fetchSource).routeManager.getRoute(id);
            case 5: {
                ResultKt.throwOnFailure(object);
                LayerDatabase layerManager = ((ManageLayersListFragment)fetchSource).layerStore;
                // A missing layer store passes "layerManager" to Intrinsics.throwUninitializedPropertyAccessException instead of returning a
                // layer.
                if (layerManager != null) return layerManager.findLayer(new ILayerManager.LayerId(id, null));
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                throw null;
            }
            case 7: {
                ResultKt.throwOnFailure(object);
                // Kinds 0 and 7 run the same lookup on two different fragment types. A null
                // routeManager raises the Kotlin uninitialized-property error labelled routeMan.
                RouteDatabase routeManager = ((RouteDetailsFragment)fetchSource).routeManager;
                if (routeManager != null) return routeManager.getRoute(id);
                Intrinsics.throwUninitializedPropertyAccessException("routeMan");
                throw null;
            }
            case 6:
                ResultKt.throwOnFailure(object);
                // Unlike the fragment-backed kinds, kind 6 calls the provider with no null guard.
                return ((DiskUsageProvider)fetchSource).getMeasurement(id);
            case 3:
                ResultKt.throwOnFailure(object);
                // Kind 3 queries with a one-element id array and returns the first shape, or null.
                return CollectionsKt.firstOrNull(((ShapeDatabase) ((MapViewModel2)fetchSource).trackPrefs).findShapesByIds(new long[]{id}));
            case 4:
                ResultKt.throwOnFailure(object);
                // Kind 4 returns the children of the parent id, sorted by a SortComparatorChain
                // built with 5. An empty child list yields an empty list.
                return CollectionsKt.sortedWith(((DatabaseProvider)fetchSource).findByParentId(id), new SortComparatorChain(5));
            case 2:
                ResultKt.throwOnFailure(object);
                // -1 is passed unchanged as findRecord's first argument.
                return ((ExportHolder)fetchSource).findRecord(-1, id);
            case 1: {
                ResultKt.throwOnFailure(object);
                // getInstance is called on every run with the fragment's context. requireContext
                // throws IllegalStateException when the fragment is not attached.
                ExportHolder trackManager = ExportHolder.getInstance(((TrackDetailsFragment)fetchSource).requireContext());
                // Kinds 1 and 2 both read from an ExportHolder; here it is the track store the
                // fragment itself gets from ExportHolder.getInstance.
                if (trackManager != null) return trackManager.getTrack(id);
                Intrinsics.throwUninitializedPropertyAccessException("trackMan");
                throw null;
            }
            case 0: {
                ResultKt.throwOnFailure(object);
                RouteDatabase routeManager = ((RouteDetailsFragment2)fetchSource).routeManager;
                if (routeManager != null) return routeManager.getRoute(id);
                Intrinsics.throwUninitializedPropertyAccessException("routeMan");
                throw null;
            }
        }
    }
}
