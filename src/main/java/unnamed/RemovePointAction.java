/*
 * Removes one point from a RouteOverlay's route as an undoable action. Redo finds the point,
 * removes it and remembers its index; undo inserts it back at that index; both recompute the route
 * length and redraw.
 */
package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * Undoable removal of one route point; undo puts it back at its index.
 */
public final class RemovePointAction extends MapTouchHandler {
    public final RouteOverlay host;
    public final AGeoPoint point;
    /**
     * Stays -1 when redo did not find the point, so undo then does nothing.
     */
    public int index = -1;

    public RemovePointAction(RouteOverlay overlay, MapView mapView, AGeoPoint point) {
        super(overlay, mapView);
        this.host = overlay;
        this.point = point;
    }

    @Override
    public final String getTitle() {
        return this.host.context.getString(R.string.remove);
    }

    @Override
    public final void redo() {
        // Lookup, removal and the length update run under one lock on the list, so other code
        // holding that lock never sees the shorter list with the old length.
        synchronized (this.host.routePoints) {
            this.index = this.host.routePoints.indexOf(this.point);
            if (this.index != -1) {
                this.host.routePoints.remove(this.index);
                this.host.routeLength = GeoConstants.pathLength(this.host.routePoints);
            }
        }
        postInvalidateOwner();
    }

    @Override
    public final void undo() {
        if (this.index == -1) {
            return;
        }
        synchronized (this.host.routePoints) {
            this.host.routePoints.add(this.index, this.point);
            this.host.routeLength = GeoConstants.pathLength(this.host.routePoints);
        }
        postInvalidateOwner();
    }
}
