/*
 * A suspend lambda that does one of two jobs on a WaypointListViewModel, chosen by kind. Kind 0
 * deletes the selected waypoints and appends the selected ids to the static
 * SelectionState.selectedIds list. Any other kind reloads the waypoints under the current parent
 * and hands them to the view model. As with other Kotlin suspend lambdas, invoke builds a fresh
 * instance through create and runs its invokeSuspend with Unit.
 */
package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TrackingCoroutine
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final int kind;
    public final WaypointListViewModel owner;

    public TrackingCoroutine(WaypointListViewModel owner, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (kind) {
            default:
                // Any non-zero kind is stored as 1 in the copy.
                return new TrackingCoroutine(owner, continuation, 1);
            case 0:
        }
        WaypointListViewModel viewModel = owner;
        return new TrackingCoroutine(viewModel, continuation, 0);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        int kind = this.kind;
        Object unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        Continuation next = (Continuation)continuation;
        switch (kind) {
            case 0:
                ((TrackingCoroutine)this.create(scope, next)).invokeSuspend(unit);
                return unit;
            default:
                return ((TrackingCoroutine)this.create(scope, next)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        WaypointListViewModel viewModel = owner;
        switch (kind) {
            default: {
                // Load the waypoints below the current parent (-1 for the top level)
                ResultKt.throwOnFailure(result);
                WayPoint parent = (WayPoint) viewModel.getParentWaypoint();
                // The id is passed as a string bind argument for the "parentId =?" selection. The
                // 12 goes to queryAll unchanged.
                long parentId = parent != null ? parent.id : -1L;
                ArrayList list = WayPointManager.queryAll(viewModel.waypointManager, "parentId =?", new String[]{String.valueOf(parentId)}, null, 12);
                viewModel.setWaypoints(list);
                return list;
            }
            case 0: {
                ResultKt.throwOnFailure(result);
                // The loop below copies ids from viewModel.selectedIds, not from this list.
                ArrayList list = viewModel.getAllSelectedIds();
                viewModel.waypointManager.deletePoints(CollectionsKt.toLongArray(list));

                // The static list is created on first use and afterwards only appended to. Ids
                // from earlier deletions therefore stay in it, and duplicates are kept.
                if (SelectionState.selectedIds == null) {
                    SelectionState.selectedIds = new ArrayList<>();
                }

                Iterator iterator = viewModel.selectedIds.iterator();
                while (iterator.hasNext()) {
                    Object selectedId = iterator.next();
                    long value = ((Number)selectedId).longValue();
                    ArrayList arrayList = SelectionState.selectedIds;
                    if (arrayList != null) {
                        arrayList.add(Long.valueOf(value));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
