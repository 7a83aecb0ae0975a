package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * Undoable command for one route point. execute and redo insert it after the anchor, and undo
 * removes it, each adjusting routeLength.
 */
public final class AddRoutePointCommand extends MapTouchHandler {
    public final RouteOverlay mapModel;
    public final AGeoPoint point2;
    public final DistanceInfo afterPoint;

    public AddRoutePointCommand(RouteOverlay overlay, MapView mapView, AGeoPoint point, DistanceInfo after) {
        super(overlay, mapView);
        this.mapModel = overlay;
        this.point2 = point;
        this.afterPoint = after;
    }

    @Override
    public final void execute() {
        AGeoPoint point = this.point2;
        DistanceInfo after = this.afterPoint;
        RouteOverlay overlay = this.mapModel;
        // With no anchor, or with an anchor missing from points, the point is appended. Otherwise
        // it goes directly after the anchor.
        if (after == null) {
            overlay.routePoints.add(point);
        } else {
            ArrayList points = overlay.routePoints;
            points.getClass();
            int indexOf = points.indexOf(after);
            ArrayList targetPoints = overlay.routePoints;
            if (indexOf == -1) {
                targetPoints.add(point);
            } else {
                targetPoints.add(indexOf + 1, point);
            }
        }
        // The length is summed again over all points, so a point inserted after a middle anchor
        // adds the segments to both neighbours and drops the one between them. With a single
        // point there is no segment, and routeLength is left unchanged.
        int size = overlay.routePoints.size();
        if (size > 1) {
            double u = overlay.routeLength;
            GeoCalculator calculator = overlay.geoCalculator;
            ArrayList points = overlay.routePoints;
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            overlay.routeLength = calculator.pathLength(points);
        }
        // The added point becomes the highlighted one wherever it was inserted.
        overlay.highlightedPoint = point;
        postInvalidateOwner();
    }

    @Override
    public final String getLabel() {
        String label = this.mapModel.context.getString(R.string.add_route_point);
        label.getClass();
        return label;
    }

    @Override
    public final void redo() {
        // redo puts the point back where execute put it, directly after the anchor or at the end
        // without one, and then calls recenterIfOffscreen with the point.
        RouteOverlay overlay = this.mapModel;
        ArrayList points = overlay.routePoints;
        AGeoPoint point = this.point2;
        int anchorIndex = points.indexOf(this.afterPoint);
        points.add(anchorIndex == -1 ? points.size() : anchorIndex + 1, point);
        int size = overlay.routePoints.size();
        if (size > 1) {
            double u = overlay.routeLength;
            GeoCalculator calculator = overlay.geoCalculator;
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            overlay.routeLength = calculator.pathLength(points);
        }
        recenterIfOffscreen(point);
        postInvalidateOwner();
    }

    @Override
    public final void undo() {
        RouteOverlay overlay = this.mapModel;
        // size is read before the removal. For example, with 3 points, 2 remain afterwards and
        // index 1 is the last of them. If only 1 point existed, the list is empty and
        // routeLength resets to 0.
        int size = overlay.routePoints.size();
        ArrayList points = overlay.routePoints;
        AGeoPoint point = this.point2;
        // Removes the first element equal to the point.
        points.remove(point);
        if (size > 1) {
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            AGeoPoint prevPoint = (AGeoPoint) previous;
            overlay.routeLength = overlay.geoCalculator.pathLength(points);
            recenterIfOffscreen(prevPoint);
        } else {
            overlay.routeLength = 0.0d;
        }
        postInvalidateOwner();
    }
}
