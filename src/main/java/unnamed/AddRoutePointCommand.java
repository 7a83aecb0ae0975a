package unnamed;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

import java.util.ArrayList;

/**
 * Undoable command for one route point. execute inserts it, redo appends it, and undo removes it,
 * each adjusting totalDistance.
 */
public final class AddRoutePointCommand extends MapTouchHandler {
    public final EditRouteOverlay mapModel;
    public final AGeoPoint point2;
    public final DistanceInfo afterPoint;

    public AddRoutePointCommand(EditRouteOverlay overlay, MapView mapView, AGeoPoint point, DistanceInfo after) {
        super(overlay, mapView);
        this.mapModel = overlay;
        this.point2 = point;
        this.afterPoint = after;
    }

    @Override
    public final void execute() {
        AGeoPoint point = this.point2;
        DistanceInfo after = this.afterPoint;
        EditRouteOverlay overlay = this.mapModel;
        // With no anchor, or with an anchor missing from points, the point is appended. Otherwise
        // it goes directly after the anchor.
        if (after == null) {
            overlay.points.add(point);
        } else {
            ArrayList points = overlay.points;
            points.getClass();
            int indexOf = points.indexOf(after);
            ArrayList targetPoints = overlay.points;
            if (indexOf == -1) {
                targetPoints.add(point);
            } else {
                targetPoints.add(indexOf + 1, point);
            }
        }
        // Adds the distance between the new point and the element at index size - 2. With a single
        // point there is no segment, and totalDistance is left unchanged.
        int size = overlay.points.size();
        if (size > 1) {
            double u = overlay.totalDistance;
            GeoCalculator calculator = overlay.calculator;
            ArrayList points = overlay.points;
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            overlay.totalDistance = calculator.distanceBetween(point, (DistanceInfo) previous) + u;
        }
        // lastPoint becomes the added point wherever it was inserted.
        overlay.lastPoint = point;
        postInvalidateOwner();
    }

    @Override
    public final String getLabel() {
        String string = this.mapModel.context.getString(R.string.add_route_point);
        string.getClass();
        return string;
    }

    @Override
    public final void redo() {
        // redo always appends at the end, unlike execute, and then calls recenterIfOffscreen with
        // the point.
        EditRouteOverlay overlay = this.mapModel;
        ArrayList points = overlay.points;
        AGeoPoint point = this.point2;
        points.add(point);
        int size = overlay.points.size();
        if (size > 1) {
            double u = overlay.totalDistance;
            GeoCalculator calculator = overlay.calculator;
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            overlay.totalDistance = calculator.distanceBetween(point, (DistanceInfo) previous) + u;
        }
        recenterIfOffscreen(point);
        postInvalidateOwner();
    }

    @Override
    public final void undo() {
        EditRouteOverlay overlay = this.mapModel;
        // size is read before the removal. For example, with 3 points, 2 remain afterwards and
        // index 1 is the last of them. If only 1 point existed, the list is empty and
        // totalDistance resets to 0.
        int size = overlay.points.size();
        ArrayList points = overlay.points;
        AGeoPoint point = this.point2;
        // Removes the first element equal to the point.
        points.remove(point);
        if (size > 1) {
            size -= 2;
            Object previous = points.get(size);
            previous.getClass();
            AGeoPoint prevPoint = (AGeoPoint) previous;
            overlay.totalDistance -= overlay.calculator.distanceBetween(point, prevPoint);
            recenterIfOffscreen(prevPoint);
        } else {
            overlay.totalDistance = 0.0d;
        }
        postInvalidateOwner();
    }
}
