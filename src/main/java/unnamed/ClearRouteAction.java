package unnamed;

import com.miberen.germany.R;

import java.util.ArrayList;

/**
 * Undoable clearing of all route points; undo restores them and the route length.
 */
public final class ClearRouteAction extends MapTouchHandler {
    public final RouteOverlay host;
    public final ArrayList removedPoints = new ArrayList();
    public double removedLength;

    public ClearRouteAction(RouteOverlay overlay, MapView mapView) {
        super(overlay, mapView);
        this.host = overlay;
    }

    @Override
    public final String getTitle() {
        return this.host.context.getString(R.string.clear_route);
    }

    @Override
    public final void redo() {
        synchronized (this.host.routePoints) {
            this.removedPoints.clear();
            this.removedPoints.addAll(this.host.routePoints);
            this.removedLength = this.host.routeLength;
            this.host.routePoints.clear();
            this.host.routeLength = 0.0d;
        }
        postInvalidateOwner();
    }

    @Override
    public final void undo() {
        synchronized (this.host.routePoints) {
            this.host.routePoints.addAll(this.removedPoints);
            this.host.routeLength = this.removedLength;
        }
        postInvalidateOwner();
    }
}
