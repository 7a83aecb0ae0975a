package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

/**
 * One label of the coordinate grid: its point in the grid's projection, on the globe and on
 * the screen.
 */
public final class GridLabel {
    public ProjectedPoint projectedPoint;
    public AGeoPoint geoPoint;
    public ScreenPoint screenPoint;

    /**
     * Takes a copy of the projected point, the position coords (longitude, latitude) and the
     * screen point.
     */
    public final void set(ProjectedPoint projected, double[] coords, ScreenPoint screen) {
        this.projectedPoint.copyFrom(projected);
        this.geoPoint.latitude = coords[1];
        this.geoPoint.longitude = coords[0];
        this.screenPoint.set(screen);
    }

    public final ProjectedPoint getProjected() {
        return this.projectedPoint;
    }

    public final AGeoPoint getGeoPoint() {
        return this.geoPoint;
    }
}
