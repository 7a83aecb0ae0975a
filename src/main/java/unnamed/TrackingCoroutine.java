package unnamed;

import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Coroutine body for WaypointListViewModel. Kind 0 applies the checked selection; any other kind
 * loads the waypoint list.
 */
public final class TrackingCoroutine
extends u14
implements u51 {
    public final int kind;
    public final WaypointListViewModel owner;

    public TrackingCoroutine(WaypointListViewModel owner, ff0 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final ff0 create(Object object, ff0 continuation) {
        switch (kind) {
            default:
                // create must keep the kind; otherwise the new instance would run the other body.
                return new TrackingCoroutine(owner, continuation, 1);
            case 0:
        }
        WaypointListViewModel viewModel = owner;
        ff0 next = continuation;
        return new TrackingCoroutine(viewModel, next, 0);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        int kind = this.kind;
        Object unit = sl4.a;
        ch0 scope = (ch0)coroutineScope;
        ff0 next = (ff0)continuation;
        switch (kind) {
            // Kind 0 discards its body's result and always returns the unit value.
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
                m93.T(result);
                GeoItem parent = (WayPoint) viewModel.parentWaypoint;
                long parentId = parent != null ? parent.id : -1L;
                ArrayList list = WaypointManager.query$default(viewModel.waypointManager, "parentId =?", new String[]{String.valueOf(parentId)}, null, 12);
                viewModel.setWaypoints(list);
                return list;
            }
            case 0: {
                m93.T(result);
                ArrayList list = viewModel.collectSelection();
                viewModel.waypointManager.applySelection(s80.Z0(list));

                // The shared id list is created only on first use. Later runs append to it rather
                // than replace it, so ids from earlier runs stay in it.
                if (SelectionState.selectedIds == null) {
                    SelectionState.selectedIds = new ArrayList<>();
                }

                Iterator iterator = viewModel.checkedIds.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    // Each checked id is boxed as a Long before it goes into the shared list.
                    long value = ((Number)obj).longValue();
                    ArrayList arrayList = SelectionState.selectedIds;
                    if (arrayList != null) {
                        arrayList.add(Long.valueOf(value));
                    }
                }
                return sl4.a;
            }
        }
    }
}
