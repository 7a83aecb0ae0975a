package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;

import java.util.ArrayList;
import java.util.Collections;

public final class ReverseRouteAction extends MapTouchHandler {
    public final EditRouteOverlay host;

    public ReverseRouteAction(EditRouteOverlay overlay, ScreenTileMapView2 mapView) {
        super(overlay, mapView);
        this.host = overlay;
    }

    @Override
    public final String getTitle() {
        String string = host.context.getString(R.string.reverse_route);
        return string;
    }

    @Override
    public final void reverseRoute() {
        // An empty route returns at once and requests no redraw.
        if (host.points.isEmpty()) {
            return;
        }
        ArrayList list = host.points;
        EditRouteOverlay editRouteOverlay = host;
        // The reversal runs under the points list's monitor. Code that locks the same list sees
        // either the old order or the fully reversed one.
        synchronized (list) {
            Collections.reverse(editRouteOverlay.points);
        }
        // The redraw request is made after the lock is released.
        postInvalidateOwner();
    }
}
