/*
 * Suspend blocks that read a stored route by id from the route database. Variant zero returns the
 * route itself; any other variant returns the route's points paired with their bounding box.
 * Coroutine code calls create to get a fresh instance bound to a new continuation, and
 * invokeSuspend then runs the lookup in a single step with no suspension points. The context and
 * id are fixed at construction and copied into each new instance.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.ResultKt;

public final class RouteFetchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Selects which lookup this instance runs.
    public final int variant;
    public final Context context;
    /**
     * Id of the stored route, passed unchanged to the database lookup in both variants.
     */
    public final long routeId;

    public RouteFetchLambda(Context context, long j, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.context = context;
        this.routeId = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The variant is kept across copies: 0 stays 0 and any other value becomes 1. Since
        // invokeSuspend only tests for 0, the copy behaves the same as the original.
        int i = this.variant;
        long j = this.routeId;
        Context context = this.context;
        switch (i) {
            case 0:
                return new RouteFetchLambda(context, j, continuation, 0);
            default:
                return new RouteFetchLambda(context, j, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Each call builds a new instance and runs that one, so this object can be started
                // more than once without sharing continuation state.
                return ((RouteFetchLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((RouteFetchLambda) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        long j = this.routeId;
        Context context = this.context;
        switch (i) {
            case 0:
                // Rethrows if the value the block was resumed with is a failure result; on a
                // normal start it is Unit and the lookup proceeds.
                ResultKt.throwOnFailure(obj);
                return RouteDatabase.getInstance(context).getRoute(j);
            default:
                ResultKt.throwOnFailure(obj);
                // The tracks and their computed bounding box are returned together as one
                // Pair.
                ArrayList loadTracks = RouteDatabase.getInstance(context).getRoutePoints(j);
                BBox84 bBox84 = BBox84.WORLD;
                // The box is computed over the same list that is returned, so both halves of the
                // Pair describe the same points.
                BBox84 computeBoundingBox = BoundingBoxKt.boundingBoxOf(loadTracks);
                return new Pair(loadTracks, computeBoundingBox);
        }
    }
}
