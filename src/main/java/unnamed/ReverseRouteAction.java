/*
 * Undoable map edit that reverses the order of the route overlay's points and asks the owning view
 * to redraw.
 */
package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;

import java.util.ArrayList;
import java.util.Collections;

public final class ReverseRouteAction extends MapTouchHandler {
    public final RouteOverlay host;

    public ReverseRouteAction(RouteOverlay overlay, ScreenTileMapView2 mapView) {
        super(overlay, mapView);
        this.host = overlay;
    }

    @Override
    public final String getTitle() {
        String string = host.context.getString(R.string.reverse_route);
        return string;
    }

    @Override
    public final void undo() {
        // Reversing twice restores the original order, so undo reuses redo.
        redo();
    }

    @Override
    public final void redo() {
        if (host.routePoints.isEmpty()) {
            return;
        }
        ArrayList list = host.routePoints;
        RouteOverlay editRouteOverlay = host;
        // The reversal holds the route list's monitor, so code locking the same list never sees it
        // half reversed; an empty route skips both reversal and redraw.
        synchronized (list) {
            Collections.reverse(editRouteOverlay.routePoints);
        }
        postInvalidateOwner();
    }
}
